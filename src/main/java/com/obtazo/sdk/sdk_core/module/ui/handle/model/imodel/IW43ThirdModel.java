/*
 * Declares channel login, the 1377 login check and channel order placement; both logins answer
 * through the same listener type with a code, a message and a LoginControlInfo, and the order call
 * answers with a code, a message and an order_id.
 */
package com.obtazo.sdk.sdk_core.module.ui.handle.model.imodel;

import com.obtazo.sdk.sdk_core.module.entity.PayInfoEntity;
import com.obtazo.sdk.sdk_core.module.inner.info.LoginControlInfo;

public interface IW43ThirdModel {

    // 渠道登录状态
    interface OnThirdLoginListener {
        void onThirdLoginCallback(int code, String msg, LoginControlInfo user);
    }

    // 渠道下单状态
    interface OnThirdPayOrderListener {
        void onThirdPayOrderCallback(int code, String msg, String order_id);
    }

    // 渠道登录
    void thirdLogin(LoginControlInfo info, OnThirdLoginListener listener);

    // 渠道1377登录校验
    void thirdLoginCheck1377(LoginControlInfo info, OnThirdLoginListener listener);

    // 渠道下单
    void thirdPayOrder(PayInfoEntity payInfo, OnThirdPayOrderListener listener);
}
