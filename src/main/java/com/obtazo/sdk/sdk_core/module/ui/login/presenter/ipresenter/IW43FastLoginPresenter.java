/*
 * Presenter contract for the fast-login screen: account login and phone-only login.
 */
package com.obtazo.sdk.sdk_core.module.ui.login.presenter.ipresenter;

public interface IW43FastLoginPresenter {

    void accLogin(String account, String pwd);

    void autoPhoneLogin(String phone);
}
