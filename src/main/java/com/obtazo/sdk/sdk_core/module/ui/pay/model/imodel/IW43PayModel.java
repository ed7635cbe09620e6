/*
 * Declares a pay model with four asynchronous requests: pay options, placing an order, available
 * vouchers and game recharge. Each request takes an OnPayListener that receives the outcome as a
 * status code and a message, plus a result for three of them.
 */
package com.obtazo.sdk.sdk_core.module.ui.pay.model.imodel;

import com.obtazo.sdk.sdk_core.module.bean.AvailableInfoBean;
import com.obtazo.sdk.sdk_core.module.bean.PayOrderBean;
import com.obtazo.sdk.sdk_core.module.entity.PayInfoEntity;

import java.util.List;

public interface IW43PayModel {
    /**
     * One listener type serves all four requests, and each request reports back through its own
     * callback method.
     */
    interface OnPayListener {
        void onPayOptionCallback(int code, String msg, List<String> payTypes);
        void onPayOrderCallback(int code, String msg, PayOrderBean bean);
        void onAvailableInfoCallback(int code, String msg, AvailableInfoBean bean);
        void onGameRechargeListenerCallback(int code, String msg);
    }

    void mPayOption(String game_sid, String amount, OnPayListener onPayListener);
    void mPayOrder(PayInfoEntity payInfoEntity, String pay_type, OnPayListener onPayListener);
    void mAvailableInfo(String amount, OnPayListener onPayListener);
    void mGameRecharge(String password, PayInfoEntity payInfoEntity, AvailableInfoBean.CanUseVouchersBean voucherInfo, OnPayListener onPayListener);
}
