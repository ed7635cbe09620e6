/*
 * Backs a combined login and registration screen with three models: captcha sending, account
 * registration and login. sendCaptcha has no pending guard, while routineRegister and login each
 * use their own flag, so a register and a login may run together but two of the same kind may not.
 * Login results always reach ServerApi.sdkOnLoginResult, with the LoginControlInfo only on
 * success. Register failures go to ServerApi.sdkOnRegisterResult, while a register success is
 * passed to the view alone.
 */
package com.obtazo.sdk.sdk_core.module.ui.login.presenter;

import com.obtazo.sdk.sdk_core.genneral.base.BasePresenter;
import com.obtazo.sdk.sdk_core.module.constant.W43Constant;
import com.obtazo.sdk.sdk_core.module.inner.ServerApi;
import com.obtazo.sdk.sdk_core.module.inner.info.LoginControlInfo;
import com.obtazo.sdk.sdk_core.module.ui.login.model.W43LoginModel;
import com.obtazo.sdk.sdk_core.module.ui.login.model.W43RegisterModel;
import com.obtazo.sdk.sdk_core.module.ui.login.model.W43SendCaptchaModel;
import com.obtazo.sdk.sdk_core.module.ui.login.model.imodel.IW43LoginModel;
import com.obtazo.sdk.sdk_core.module.ui.login.model.imodel.IW43RegisterModel;
import com.obtazo.sdk.sdk_core.module.ui.login.model.imodel.IW43SendCaptchaModel;
import com.obtazo.sdk.sdk_core.module.ui.login.presenter.ipresenter.IW43LoginMixPresenter;
import com.obtazo.sdk.sdk_core.module.ui.login.view.fragment.iview.IW43LoginMixView;

/**
 * @description 登录，注册页面
 */
public class W43LoginMixPresenter extends BasePresenter<IW43LoginMixView> implements IW43LoginMixPresenter {

    private W43SendCaptchaModel sendCaptchaModel;

    private W43RegisterModel registerModel;

    private W43LoginModel loginModel;

    /**
     * True from the register request until onRegisterCallback runs; repeated calls in between are
     * dropped.
     */
    private boolean isRoutineRegister = false;

    private boolean isLogin = false;

    /**
     * The fields are still null when the constructor body runs, so each presenter creates its own
     * three models.
     */
    public W43LoginMixPresenter (IW43LoginMixView iView) {
        super(iView);
        if (sendCaptchaModel == null) {
            sendCaptchaModel = new W43SendCaptchaModel();
        }
        if (registerModel == null) {
            registerModel = new W43RegisterModel();
        }
        if (loginModel == null) {
            loginModel = new W43LoginModel();
        }
    }

    /**
     * Each model is torn down and its reference dropped; the null checks make a second call do
     * nothing.
     */
    @Override
    protected void onDestroyModel() {
        if (sendCaptchaModel != null) {
            sendCaptchaModel.onDestroyMode();
            sendCaptchaModel = null;
        }
        if (registerModel != null) {
            registerModel.onDestroyMode();
            registerModel = null;
        }
        if (loginModel != null) {
            loginModel.onDestroyMode();
            loginModel = null;
        }
    }

    @Override
    public void sendCaptcha(String mobile, String type) {
        // No in-flight flag here, so every call shows the loading view and sends a new request.
        iView.showLoading();
        sendCaptchaModel.mSendCaptcha(mobile, type, new IW43SendCaptchaModel.OnSendCaptchaListener() {
            @Override
            public void onSendCaptchaCallback(final int code, final String msg) {
                iView.hideLoading();
                // Only code 200 counts as sent; any other code shows the server message and
                // notifies the view through onSendCaptchaFailure.
                if (code == 200) {
                    iView.showLongToast("获取验证码成功！");
                } else {
                    iView.showLongToast(msg);
                    iView.onSendCaptchaFailure();
                }
            }
        });
    }

    @Override
    public void routineRegister(String userName, String pwd) {
        if (!isRoutineRegister) {
            isRoutineRegister = true;
            iView.showLoading();
            registerModel.mRoutineRegister(userName, pwd, new IW43RegisterModel.OnRegisterListener() {
                @Override
                public void onRegisterCallback(int code, String msg, final LoginControlInfo loginControlInfo, final String regType) {
                    isRoutineRegister = false;
                    iView.hideLoading();
                    // On success the credentials are read from loginControlInfo, which must be
                    // non-null on this path, and the view also receives regType; no ServerApi call
                    // is made here.
                    if (code == 200) {
                        iView.onRegister(loginControlInfo.getUsername(),loginControlInfo.getPwd(), loginControlInfo, regType);
                    } else {
                        iView.showLongToast(msg);
                        ServerApi.getInstance().sdkOnRegisterResult(code,msg,null);
                    }
                }
            });
        }
    }

    @Override
    public void login(String userName, String pwd, int type) {
        // The two type checks are separate ifs, and only a type equal to one of the two constants
        // sends a request through the shared onLoginListener.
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
            // On success, ServerApi is told before the view's onLogin, which receives only the
            // username and password. On failure, the message is shown first and ServerApi gets a
            // null info.
            if(code== 200){
                ServerApi.getInstance().sdkOnLoginResult(code,msg,loginControlInfo);
                iView.onLogin(loginControlInfo.getUsername(),loginControlInfo.getPwd());
            }else{
                iView.showLongToast(msg);
                ServerApi.getInstance().sdkOnLoginResult(code,msg,null);
            }
        }
    };
}
