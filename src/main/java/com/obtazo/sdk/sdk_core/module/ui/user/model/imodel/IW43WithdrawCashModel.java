/*
 * Contract for withdrawal: fetch the amount choices, then submit one amount. Each step has its own
 * callback.
 */
package com.obtazo.sdk.sdk_core.module.ui.user.model.imodel;

import java.util.LinkedHashMap;

public interface IW43WithdrawCashModel {

    /*
    可提现金额：金额 -> 显示文字
     */
    void mRedBagCash(OnWithdrawCashListener listener);

    /*
    提交提现
     */
    void mWithdrawCash(String money, OnWithdrawCashListener listener);

    interface OnWithdrawCashListener {
        /**
         * W43WithdrawCashModel passes a non-null map only with code 200; other codes come with
         * null.
         */
        void onRedBagCashCallback(int code, String msg, LinkedHashMap<String, String> mapListBean);

        void onWithdrawCashCallback(int code, String msg);
    }
}
