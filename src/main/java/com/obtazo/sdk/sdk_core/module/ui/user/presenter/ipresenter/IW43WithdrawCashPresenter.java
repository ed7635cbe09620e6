/*
 * Presenter contract for loading withdrawal amounts and submitting the chosen one.
 */
package com.obtazo.sdk.sdk_core.module.ui.user.presenter.ipresenter;

public interface IW43WithdrawCashPresenter {
    void redBagCash();

    void withdrawCash(String money);
}
