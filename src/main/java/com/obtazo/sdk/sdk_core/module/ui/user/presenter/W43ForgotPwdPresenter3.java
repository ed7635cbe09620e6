/*
 * Handles the last recovery step: it sends an SMS verification code to a phone, then submits that
 * code with a new password through the forgot-password model. Each step shows loading and hides it
 * when its callback arrives. Only the reset is guarded by isPhoneForget against repeat submission,
 * and sendCaptcha has no such guard. A failed captcha request shows a toast and calls
 * onSendCaptchaFailure. A successful reset for the password type calls onResetPwd, and other
 * failures show a toast.
 */
package com.obtazo.sdk.sdk_core.module.ui.user.presenter;

import com.obtazo.sdk.sdk_core.genneral.base.BasePresenter;
import com.obtazo.sdk.sdk_core.module.constant.W43Constant;
import com.obtazo.sdk.sdk_core.module.ui.login.model.W43SendCaptchaModel;
import com.obtazo.sdk.sdk_core.module.ui.login.model.imodel.IW43SendCaptchaModel;
import com.obtazo.sdk.sdk_core.module.ui.user.model.W43ForgotPwdModel;
import com.obtazo.sdk.sdk_core.module.ui.user.model.imodel.IW43ForgotPwdModel;
import com.obtazo.sdk.sdk_core.module.ui.user.presenter.ipresenter.IW43ForgotPwdPresenter3;
import com.obtazo.sdk.sdk_core.module.ui.user.view.fragment.ivew.IW43ForgotPwdView3;

/**
 * @des:
 * 忘记密码页3：短信验证
 */
public class W43ForgotPwdPresenter3 extends BasePresenter<IW43ForgotPwdView3> implements IW43ForgotPwdPresenter3 {

    private W43SendCaptchaModel sendCaptchaModel;
    private W43ForgotPwdModel forgotPwdModel;

    private boolean isPhoneForget = false;

    public W43ForgotPwdPresenter3(IW43ForgotPwdView3 iView) {
        super(iView);

        if (sendCaptchaModel == null) {
            sendCaptchaModel = new W43SendCaptchaModel();
        }
        if (forgotPwdModel == null) {
            forgotPwdModel = new W43ForgotPwdModel();
        }
    }

    @Override
    public void sendCaptcha(String phone, String type) {
        iView.showLoading();
        // Any non-200 code, including the model's own error codes, reaches the view through
        // onSendCaptchaFailure as well as the toast.
        sendCaptchaModel.mSendCaptcha(phone, type, new IW43SendCaptchaModel.OnSendCaptchaListener() {
            @Override
            public void onSendCaptchaCallback(int code, String msg) {
                iView.hideLoading();
                if (code == 200) {
                    iView.showLongToast("获取验证码成功，请等待！");
                } else {
                    iView.showLongToast(msg);
                    iView.onSendCaptchaFailure();
                }
            }
        });

    }

    @Override
    public void phoneForget(String type, String username, String sendCode, String newPwd) {
        if (!isPhoneForget) {
            isPhoneForget = true;
            iView.showLoading();
            // Code and password may be empty, and the model then leaves them out of the request
            // map.
            forgotPwdModel.mPhoneForgetPwd(type, username, sendCode, newPwd, new IW43ForgotPwdModel.OnMobileResetPwdListener() {
                @Override
                public void onPhoneForgetCallback(String type, int code, String msg) {
                    isPhoneForget = false;
                    iView.hideLoading();
                    // On code 200 with the password type, the model saves the new credentials
                    // right after this callback returns.
                    if (code == 200) {
                        if (W43Constant.FORGOT_PASSWORD.equals(type)) {
                            iView.onResetPwd(msg);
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
        // Both models are created once in the constructor and are released and nulled here.
        if (sendCaptchaModel != null) {
            sendCaptchaModel.onDestroyMode();
            sendCaptchaModel = null;
        }
        if (forgotPwdModel != null) {
            forgotPwdModel.onDestroyMode();
            forgotPwdModel = null;
        }
    }
}
