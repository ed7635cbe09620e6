/*
 * Presenter for the withdrawal screen. It fetches red-packet cash info and submits withdrawals
 * through one model, and a single listener handles both replies. Each call shows loading. Each
 * callback hides it, clears isWithdrawCash, and then either passes data to the view on code 200 or
 * shows the message as a toast.
 */
package com.obtazo.sdk.sdk_core.module.ui.user.presenter;

import com.obtazo.sdk.sdk_core.genneral.base.BasePresenter;
import com.obtazo.sdk.sdk_core.genneral.base.IBaseView;
import com.obtazo.sdk.sdk_core.module.ui.user.model.W43WithdrawCashModel;
import com.obtazo.sdk.sdk_core.module.ui.user.model.imodel.IW43WithdrawCashModel;
import com.obtazo.sdk.sdk_core.module.ui.user.presenter.ipresenter.IW43WithdrawCashPresenter;
import com.obtazo.sdk.sdk_core.module.ui.user.view.dialog.ivew.IW43WithdrawCashView;

import java.util.LinkedHashMap;

/**
 * @des:
 * 提现主页presenter
 */
public class W43WithdrawCashPresenter extends BasePresenter<IW43WithdrawCashView> implements IW43WithdrawCashPresenter {

    private W43WithdrawCashModel withdrawCashModel;

    private boolean isWithdrawCash = false;

    public W43WithdrawCashPresenter(IBaseView iView) {
        super(iView);
        if (withdrawCashModel == null) {
            withdrawCashModel = new W43WithdrawCashModel();
        }

    }

    @Override
    public void redBagCash() {
        iView.showLoading();
        withdrawCashModel.mRedBagCash(listener);
    }

    @Override
    public void withdrawCash(String money) {
        // Repeat withdrawals are dropped until a callback clears the flag. On success the view is
        // told, and a fixed confirmation toast is shown.
        if (!isWithdrawCash) {
            isWithdrawCash = true;
            iView.showLoading();
            withdrawCashModel.mWithdrawCash(money, listener);
        }
    }

    @Override
    protected void onDestroyModel() {
        if (withdrawCashModel != null) {
            withdrawCashModel.onDestroyMode();
            withdrawCashModel = null;
        }

    }

    /**
     * The field initialiser runs before the constructor body, so the listener already exists
     * before the model can be called with it.
     */
    IW43WithdrawCashModel.OnWithdrawCashListener listener = new IW43WithdrawCashModel.OnWithdrawCashListener() {
        @Override
        public void onRedBagCashCallback(int code, String msg, LinkedHashMap<String, String> mapListBean) {
            isWithdrawCash = false;
            iView.hideLoading();
            // The red-packet map is passed on in its LinkedHashMap insertion order.
            if (code == 200) {
                iView.onRedBagCashSuccess(mapListBean);
            } else {
                iView.showLongToast(msg);
            }
        }

        @Override
        public void onWithdrawCashCallback(int code, String msg) {
            isWithdrawCash = false;
            iView.hideLoading();
            if (code == 200) {
                iView.onWithdrawCashSuccess();
                iView.showLongToast("提现提交成功!");
            } else {
                iView.showLongToast(msg);
            }
        }
    };
}
