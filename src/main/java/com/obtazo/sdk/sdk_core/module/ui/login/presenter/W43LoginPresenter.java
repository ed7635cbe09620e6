/*
 * Backs a login screen that can request a captcha and log in by phone or by account, using one
 * captcha model and one login model. Login requests are guarded by isLogin, which is cleared in
 * the shared listener; captcha requests are not guarded. Every login result is reported to
 * ServerApi.sdkOnLoginResult, and the view's onLogin runs only after a 200 code.
 */
package com.obtazo.sdk.sdk_core.module.ui.login.presenter;

import com.obtazo.sdk.sdk_core.genneral.base.BasePresenter;
import com.obtazo.sdk.sdk_core.module.constant.W43Constant;
import com.obtazo.sdk.sdk_core.module.inner.ServerApi;
import com.obtazo.sdk.sdk_core.module.inner.info.LoginControlInfo;
import com.obtazo.sdk.sdk_core.module.ui.login.model.W43LoginModel;
import com.obtazo.sdk.sdk_core.module.ui.login.model.W43SendCaptchaModel;
import com.obtazo.sdk.sdk_core.module.ui.login.model.imodel.IW43LoginModel;
import com.obtazo.sdk.sdk_core.module.ui.login.model.imodel.IW43SendCaptchaModel;
import com.obtazo.sdk.sdk_core.module.ui.login.presenter.ipresenter.IW43LoginPresenter;
import com.obtazo.sdk.sdk_core.module.ui.login.view.fragment.iview.IW43LoginView;

/**
 * @description 登录界面
 */
public class W43LoginPresenter extends BasePresenter<IW43LoginView> implements IW43LoginPresenter {

    private W43SendCaptchaModel sendCaptchaModel;

    private W43LoginModel loginModel;

    /**
     * Blocks overlapping logins; only onLoginCallback clears it.
     */
    private boolean isLogin = false;

    public W43LoginPresenter (IW43LoginView iView) {
        super(iView);
        if (sendCaptchaModel == null) {
            sendCaptchaModel = new W43SendCaptchaModel();
        }
        if (loginModel == null) {
            loginModel = new W43LoginModel();
        }
    }

    @Override
    protected void onDestroyModel() {
        if (sendCaptchaModel != null) {
            sendCaptchaModel.onDestroyMode();
            sendCaptchaModel = null;
        }
        if (loginModel != null) {
            loginModel.onDestroyMode();
            loginModel = null;
        }
    }

    @Override
    public void sendCaptcha(String mobile, String type) {
        // Each call shows the loading view and sends a request, even while an earlier one is
        // pending.
        iView.showLoading();
        sendCaptchaModel.mSendCaptcha(mobile, type, new IW43SendCaptchaModel.OnSendCaptchaListener() {
            @Override
            public void onSendCaptchaCallback(final int code, final String msg) {
                iView.hideLoading();
                // 200 is the only success code; other codes show the message and call
                // onSendCaptchaFailure on the view.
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
    public void login(String userName, String pwd, int type) {
        // Whichever of LOGIN_TYPE_PHONE or LOGIN_TYPE_ACC matches type picks the model call; both
        // report to the same onLoginListener.
        if (!isLogin) {
            isLogin = true;
            iView.showLoading();
            if (type == W43Constant.LOGIN_TYPE_PHONE) {
                loginModel.mPhoneLogin(userName, pwd, onLoginListener);
            }
            if (type == W43Constant.LOGIN_TYPE_ACC) {
                loginModel.mRoutineLogin(userName, pwd, onLoginListener);
            }
        }
    }

    private IW43LoginModel.OnLoginListener onLoginListener = new IW43LoginModel.OnLoginListener() {
        @Override
        public void onLoginCallback(final int code, final String msg, final LoginControlInfo loginControlInfo) {
            isLogin = false;
            iView.hideLoading();
            // loginControlInfo is read only on code 200, so a failure callback may pass null. On
            // failure, ServerApi is told before the toast.
            if(code== 200){
                ServerApi.getInstance().sdkOnLoginResult(code,msg,loginControlInfo);
                iView.onLogin(loginControlInfo.getUsername(),loginControlInfo.getPwd());
            }else{
                ServerApi.getInstance().sdkOnLoginResult(code,msg,null);
                iView.showLongToast(msg);
            }
        }
    };
}
