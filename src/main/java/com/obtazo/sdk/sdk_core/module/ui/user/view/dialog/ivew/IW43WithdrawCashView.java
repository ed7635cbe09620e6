/*
 * View contract for cash withdrawal: the presenter delivers red-bag cash data as a key-value map
 * that keeps insertion order, or reports a finished withdrawal.
 */
package com.obtazo.sdk.sdk_core.module.ui.user.view.dialog.ivew;

import com.obtazo.sdk.sdk_core.genneral.base.IBaseView;

import java.util.LinkedHashMap;

public interface IW43WithdrawCashView extends IBaseView {
    void onRedBagCashSuccess(LinkedHashMap<String, String> mapListBean);

    void onWithdrawCashSuccess();
}
