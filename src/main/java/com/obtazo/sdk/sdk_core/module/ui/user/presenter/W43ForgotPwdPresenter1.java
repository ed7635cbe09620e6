/*
 * Handles the first recovery step: it submits the username through the forgot-password model. On a
 * successful username-lookup reply it passes the returned phone to the view. The isPhoneForget
 * flag drops repeated submissions until the reply comes back. Failures are shown as a toast, and a
 * 200 reply for any other type is ignored.
 */
package com.obtazo.sdk.sdk_core.module.ui.user.presenter;

import com.obtazo.sdk.sdk_core.genneral.base.BasePresenter;
import com.obtazo.sdk.sdk_core.module.constant.W43Constant;
import com.obtazo.sdk.sdk_core.module.ui.user.model.W43ForgotPwdModel;
import com.obtazo.sdk.sdk_core.module.ui.user.model.imodel.IW43ForgotPwdModel;
import com.obtazo.sdk.sdk_core.module.ui.user.presenter.ipresenter.IW43ForgotPwdPresenter1;
import com.obtazo.sdk.sdk_core.module.ui.user.view.fragment.ivew.IW43ForgotPwdView1;

/**
 * @des:
 * 忘记密码页1：提交用户名
 */
public class W43ForgotPwdPresenter1 extends BasePresenter<IW43ForgotPwdView1> implements IW43ForgotPwdPresenter1 {

    private W43ForgotPwdModel forgotPwdModel;
    private boolean isPhoneForget = false;

    public W43ForgotPwdPresenter1(IW43ForgotPwdView1 iView) {
        super(iView);

        if (forgotPwdModel == null) {
            forgotPwdModel = new W43ForgotPwdModel();
        }
    }

    @Override
    public void phoneForget(String type, String username) {
        // The guard is cleared in the callback for any code, so a failed lookup allows another
        // try.
        if (!isPhoneForget) {
            isPhoneForget = true;
            iView.showLoading();
            forgotPwdModel.mPhoneForgetUser(type, username, new IW43ForgotPwdModel.OnMobileResetPwdListener() {
                @Override
                public void onPhoneForgetCallback(String type, int code, String msg) {
                    isPhoneForget = false;
                    iView.hideLoading();
                    // On code 200 for a non-password type, msg holds the phone number from the
                    // response data, not a text message.
                    if (code == 200) {
                        if (W43Constant.FORGOT_USERNANE.equals(type)) {
                            iView.onMobileResetPwd(msg);
                        }
                    } else {
                        iView.showLongToast(msg);
                    }
                }
            });
        }
    }
    @Override
    protected void onDestroyModel() {
        // The model is released and nulled, so phoneForget must not be called afterwards.
        if (forgotPwdModel != null) {
            forgotPwdModel.onDestroyMode();
            forgotPwdModel = null;
        }
    }
}
