/*
 * Connects the change-password view to its model. resetPwd shows loading and forwards both
 * passwords. When the callback arrives it hides loading, notifies the view on code 200, and shows
 * the message as a toast in every case.
 */
package com.obtazo.sdk.sdk_core.module.ui.user.presenter;

import com.obtazo.sdk.sdk_core.genneral.base.BasePresenter;
import com.obtazo.sdk.sdk_core.module.ui.user.model.W43ChangePwdModel;
import com.obtazo.sdk.sdk_core.module.ui.user.model.imodel.IW43ChangePwdModel;
import com.obtazo.sdk.sdk_core.module.ui.user.presenter.ipresenter.IW43ChangePwdPresenter;
import com.obtazo.sdk.sdk_core.module.ui.user.view.dialog.ivew.IW43ChangePwdView;

/**
 * @des:
 * 修改密码presenter
 */
public class W43ChangePwdPresenter extends BasePresenter<IW43ChangePwdView> implements IW43ChangePwdPresenter {

    private W43ChangePwdModel changePwdModel;
    private boolean isResetPwd = false;

    public W43ChangePwdPresenter(IW43ChangePwdView iView) {
        super(iView);

        if (changePwdModel == null) {
            changePwdModel = new W43ChangePwdModel();
        }
    }

    @Override
    public void resetPwd(String oldPsw, String newPsw) {
        // Calls made while a change is pending are ignored. The flag clears in the callback on
        // success and failure alike, so a failed attempt can be retried.
        if (!isResetPwd) {
            isResetPwd = true;
            iView.showLoading();
            changePwdModel.mResetPwd(oldPsw, newPsw, new IW43ChangePwdModel.OnChangePwdListener() {
                @Override
                public void onChangePwdCallback(int code, String msg) {
                    isResetPwd = false;
                    iView.hideLoading();
                    if (code == 200) {
                        iView.onResetPwd(msg);
                    }
                    iView.showLongToast(msg);
                }
            });
        }
    }


    @Override
    protected void onDestroyModel() {
        // The model is released and nulled here, so resetPwd must not be called after this.
        if (changePwdModel != null) {
            changePwdModel.onDestroyMode();
            changePwdModel = null;
        }

    }

}
