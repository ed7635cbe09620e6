/*
 * Declares the pay actions a view can request: list pay options, place an order, fetch available
 * vouchers and recharge the game with a password and a voucher.
 */
package com.obtazo.sdk.sdk_core.module.ui.pay.presenter.ipresenter;

import com.obtazo.sdk.sdk_core.module.bean.AvailableInfoBean;
import com.obtazo.sdk.sdk_core.module.entity.PayInfoEntity;

public interface IW43PayPresenter {
    void payOption(String game_sid, String amount);
    void payOrder(PayInfoEntity payInfoEntity, String pay_type);
    void availableInfo(String amount);
    void gameRecharge(String password, PayInfoEntity payInfoEntity, AvailableInfoBean.CanUseVouchersBean voucherInfo);
}
