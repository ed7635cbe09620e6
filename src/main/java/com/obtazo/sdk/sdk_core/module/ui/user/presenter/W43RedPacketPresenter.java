/*
 * Drives the red-packet page. It shows loading, calls W43RedPacketModel, and turns the model's
 * callbacks into toasts and view updates. Only one claim request runs at a time: isRedBagIssue
 * blocks further claims until the claim callback clears it. onDestroyModel releases the model
 * through onDestroyMode and drops the reference.
 */
package com.obtazo.sdk.sdk_core.module.ui.user.presenter;

import com.obtazo.sdk.sdk_core.genneral.base.BasePresenter;
import com.obtazo.sdk.sdk_core.module.bean.RedPacketDataBean;
import com.obtazo.sdk.sdk_core.module.bean.RedPacketListBean;
import com.obtazo.sdk.sdk_core.module.ui.user.model.W43RedPacketModel;
import com.obtazo.sdk.sdk_core.module.ui.user.model.imodel.IW43RedPacketModel;
import com.obtazo.sdk.sdk_core.module.ui.user.view.fragment.ivew.IW43RedPacketView;

import java.util.List;

/**
 * @des:
 * 红包页presenter
 */
public class W43RedPacketPresenter extends BasePresenter<IW43RedPacketView> {

    private W43RedPacketModel redPacketModel;

    /**
     * True while a claim is in flight; redBagIssue calls are ignored until onRedBagIssueCallback
     * resets it.
     */
    private boolean isRedBagIssue = false;

    public W43RedPacketPresenter(IW43RedPacketView iView) {
        super(iView);
        if (redPacketModel == null) {
            redPacketModel = new W43RedPacketModel();
        }
    }

    public void redBagDisplay() {
        iView.showLoading();
        redPacketModel.mRedBagDisplay(listener);
    }

    public void redBagIssue(String redBagId) {
        // Example: two quick taps send one request, and the second tap returns without showing
        // loading.
        if (!isRedBagIssue) {
            isRedBagIssue = true;
            iView.showLoading();
            redPacketModel.mRedBagIssue(redBagId, listener);
        }
    }

    @Override
    protected void onDestroyModel() {
        if (redPacketModel != null) {
            redPacketModel.onDestroyMode();
            redPacketModel = null;
        }
    }

    /**
     * These callbacks run on the main thread because the model observes on
     * AndroidSchedulers.mainThread.
     */
    IW43RedPacketModel.OnRedPacketListener listener = new IW43RedPacketModel.OnRedPacketListener() {
        @Override
        public void onRedBagDisplayCallback(int code, String msg, RedPacketDataBean data, List<RedPacketListBean> list) {
            iView.hideLoading();
            if (code != 200) {
                iView.showLongToast(msg);
            }
            // The view is called on failure too, with the failing code and null data and list, so
            // it must check code before using them.
            iView.onRedBagDisplaySuccess(code, msg, data, list);
        }

        @Override
        public void onRedBagIssueCallback(int code, String msg) {
            // Cleared first, so a new claim can start whatever the outcome.
            isRedBagIssue = false;
            iView.hideLoading();
            if (code == 200) {
                iView.onRedBagIssueSuccess();
                iView.showLongToast("领取成功！");
            } else {
                iView.showLongToast(msg);
            }
        }
    };
}
