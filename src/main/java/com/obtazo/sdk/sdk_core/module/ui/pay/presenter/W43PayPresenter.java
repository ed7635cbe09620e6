/*
 * Presenter for the pay screen: each public action shows the view's loading indicator, then hands
 * the call to the model together with one shared listener. That listener's callbacks hide the
 * loading indicator and pass results to the view, treating code 200 as success. payOrder must run
 * before its callback, because the callback reads the order info that payOrder saves.
 * onDestroyModel releases the model, so no request method may be called after it.
 */
package com.obtazo.sdk.sdk_core.module.ui.pay.presenter;

import com.obtazo.sdk.sdk_core.genneral.base.BasePresenter;
import com.obtazo.sdk.sdk_core.module.bean.AvailableInfoBean;
import com.obtazo.sdk.sdk_core.module.bean.PayOrderBean;
import com.obtazo.sdk.sdk_core.module.entity.PayInfoEntity;
import com.obtazo.sdk.sdk_core.module.inner.ServerApi;
import com.obtazo.sdk.sdk_core.module.ui.pay.model.W43PayModel;
import com.obtazo.sdk.sdk_core.module.ui.pay.model.imodel.IW43PayModel;
import com.obtazo.sdk.sdk_core.module.ui.pay.presenter.ipresenter.IW43PayPresenter;
import com.obtazo.sdk.sdk_core.module.ui.pay.view.ivew.IW43PayView;

import java.util.List;

public class W43PayPresenter extends BasePresenter<IW43PayView> implements IW43PayPresenter {
    private W43PayModel w43PayModel;
    /**
     * Set by payOrder and read in onPayOrderCallback to report the order amount; it stays null
     * until payOrder is first called.
     */
    private PayInfoEntity payInfo;
    /**
     * 是否正在支付下单
     */
    public boolean isPayOrdering = false;

    public W43PayPresenter(IW43PayView iView) {
        super(iView);
        if (w43PayModel == null) {
            w43PayModel = new W43PayModel();
        }
    }

    @Override
    public void availableInfo(String amount) {
        iView.showLoading();
        w43PayModel.mAvailableInfo(amount, onPayListener);
    }

    @Override
    public void gameRecharge(String password, PayInfoEntity payInfoEntity, AvailableInfoBean.CanUseVouchersBean voucherInfo) {
        iView.showLoading();
        w43PayModel.mGameRecharge(password, payInfoEntity, voucherInfo, onPayListener);
    }

    @Override
    public void payOption(String game_sid, String amount) {
        iView.showLoading();
        w43PayModel.mPayOption(game_sid, amount, onPayListener);
    }

    @Override
    public void payOrder(PayInfoEntity payInfoEntity, String pay_type) {
        this.payInfo = payInfoEntity;
        isPayOrdering = true;
        iView.showLoading();
        w43PayModel.mPayOrder(payInfoEntity, pay_type, onPayListener);
    }

    /**
     * A single listener shared by all four requests; every callback hides loading first, and any
     * code other than 200 shows msg as a long toast.
     */
    private IW43PayModel.OnPayListener onPayListener = new IW43PayModel.OnPayListener() {
        @Override
        public void onPayOptionCallback(int code, String msg, List<String> payTypes) {
            iView.hideLoading();
            // The pay types are forwarded even when code is not 200, so the view must accept
            // whatever list the model passes on failure.
            iView.onPayOption(payTypes);
            if (code != 200) {
                iView.showLongToast(msg);
            }
        }

        @Override
        public void onPayOrderCallback(int code, String msg, PayOrderBean bean) {
            iView.hideLoading();
            isPayOrdering = false;
            // bean is dereferenced only on 200; the server order id is then reported with the
            // amount saved earlier by payOrder.
            if (code == 200) {
                iView.onPayOrder(bean.getPay_url());
                /**
                 * 上报订单号及金额到服务端
                 */
                ServerApi.getInstance().sdkOnOrderResult(bean.getOrder_id(), payInfo.amount);
            } else {
                iView.showLongToast(msg);
            }
        }

        @Override
        public void onAvailableInfoCallback(int code, String msg, AvailableInfoBean bean) {
            iView.hideLoading();
            // As with pay options, the bean reaches the view on failure too, not only on 200.
            iView.onAvailableInfo(bean);
            if (code != 200) {
                iView.showLongToast(msg);
            }
        }

        @Override
        public void onGameRechargeListenerCallback(int code, String msg) {
            iView.hideLoading();
            // The view gets the raw code in every case; on 200 a fixed success toast replaces the
            // server message.
            iView.onGameRecharge(code);
            if (code == 200) {
                iView.showLongToast("支付成功!");
            } else {
                iView.showLongToast(msg);
            }
        }
    };

    @Override
    protected void onDestroyModel() {
        // After the model is destroyed and set to null, any later request method would dereference
        // null.
        if (w43PayModel != null) {
            w43PayModel.onDestroyMode();
            w43PayModel = null;
        }
    }

}
