/*
 * Drives a quick-login screen where accLogin sends an account and password and autoPhoneLogin
 * sends only a phone number, both through one W43LoginModel. A single listener hides the loading
 * view and passes the code, message and LoginControlInfo to the view unchanged. Both entry points
 * share the isLogin flag, so only one login of either kind can be pending at a time.
 */
package com.obtazo.sdk.sdk_core.module.ui.login.presenter;

import com.obtazo.sdk.sdk_core.genneral.base.BasePresenter;
import com.obtazo.sdk.sdk_core.module.inner.info.LoginControlInfo;
import com.obtazo.sdk.sdk_core.module.ui.login.model.W43LoginModel;
import com.obtazo.sdk.sdk_core.module.ui.login.model.imodel.IW43LoginModel;
import com.obtazo.sdk.sdk_core.module.ui.login.presenter.ipresenter.IW43FastLoginPresenter;
import com.obtazo.sdk.sdk_core.module.ui.login.view.fragment.iview.IW43FastLoginView;

/**
 * @description 快速登录
 */
public class W43FastLoginPresenter extends BasePresenter<IW43FastLoginView> implements IW43FastLoginPresenter {


    private W43LoginModel loginModel;

    /**
     * Set before a request is sent and cleared only in onLoginCallback; while it is true, both
     * login methods return without doing anything.
     */
    private boolean isLogin = false;

    public W43FastLoginPresenter (IW43FastLoginView iView) {
        super(iView);
        if (loginModel == null) {
            loginModel = new W43LoginModel();
        }
    }

    @Override
    protected void onDestroyModel() {
        if (loginModel != null) {
            loginModel.onDestroyMode();
            loginModel = null;
        }
    }

    @Override
    public void accLogin(String account, String pwd) {
        if (!isLogin) {
            isLogin = true;
            iView.showLoading();
            loginModel.mRoutineLogin(account, pwd, onLoginListener);
        }
    }

    @Override
    public void autoPhoneLogin(String phone) {
        if (!isLogin) {
            isLogin = true;
            iView.showLoading();
            loginModel.mAutoPhoneLogin(phone, onLoginListener);
        }
    }

    private IW43LoginModel.OnLoginListener onLoginListener = new IW43LoginModel.OnLoginListener() {
        @Override
        public void onLoginCallback(final int code, final String msg, final LoginControlInfo loginControlInfo) {
            // Cleared before the view is told, so a login started from the view's onLogin handler
            // is not ignored.
            isLogin = false;
            iView.hideLoading();
            iView.onLogin(code,msg,loginControlInfo);
        }
    };
}
