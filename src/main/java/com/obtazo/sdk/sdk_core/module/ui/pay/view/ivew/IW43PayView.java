/*
 * Callbacks a payment view adds to the base view: available info, an order's pay URL, dialog
 * dismissal, a recharge result code and a payment option list.
 */
package com.obtazo.sdk.sdk_core.module.ui.pay.view.ivew;

import com.obtazo.sdk.sdk_core.genneral.base.IBaseView;
import com.obtazo.sdk.sdk_core.module.bean.AvailableInfoBean;

import java.util.List;

/**
 * 功能：支付主页view
 */
public interface IW43PayView extends IBaseView {
    void onAvailableInfo(AvailableInfoBean availableInfoBean);

    void onPayOrder(String payUrl);

    void dismissMyDialog();

    void onGameRecharge(int code);

    void onPayOption(List<String> paymentList);
}
