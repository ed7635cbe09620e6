/*
 * Backs a registration screen that can also log in, using one register model and one login model.
 * routineRegister and login each have their own pending flag, cleared in their callbacks, so
 * repeated taps of the same action are dropped until the result arrives. A register success is
 * handed to the view without any ServerApi call, while a register failure goes to
 * sdkOnRegisterResult. Every login result goes to sdkOnLoginResult, and the server message is
 * always shown as a toast.
 */
package com.obtazo.sdk.sdk_core.module.ui.login.presenter;

import com.obtazo.sdk.sdk_core.genneral.base.BasePresenter;
import com.obtazo.sdk.sdk_core.module.inner.ServerApi;
import com.obtazo.sdk.sdk_core.module.inner.info.LoginControlInfo;
import com.obtazo.sdk.sdk_core.module.ui.login.model.W43LoginModel;
import com.obtazo.sdk.sdk_core.module.ui.login.model.W43RegisterModel;
import com.obtazo.sdk.sdk_core.module.ui.login.model.imodel.IW43LoginModel;
import com.obtazo.sdk.sdk_core.module.ui.login.model.imodel.IW43RegisterModel;
import com.obtazo.sdk.sdk_core.module.ui.login.presenter.ipresenter.IW43RegisterPresenter;
import com.obtazo.sdk.sdk_core.module.ui.login.view.fragment.iview.IW43RegisterView;

/**
 * @description 注册界面
 */
public class W43RegisterPresenter extends BasePresenter<IW43RegisterView> implements IW43RegisterPresenter {

    private W43RegisterModel registerModel;

    private W43LoginModel loginModel;

    /**
     * Set when a register request starts and cleared in onRegisterCallback; routineRegister does
     * nothing while it is true.
     */
    private boolean isRoutineRegister = false;

    /**
     * The login counterpart of isRoutineRegister, cleared in onLoginCallback.
     */
    private boolean isLogin = false;

    /**
     * The fields are null at this point, so both models are always created here.
     */
    public W43RegisterPresenter(IW43RegisterView iView) {
        super(iView);
        if (registerModel == null) {
            registerModel = new W43RegisterModel();
        }
        if (loginModel == null) {
            loginModel = new W43LoginModel();
        }
    }

    @Override
    protected void onDestroyModel() {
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
    public void routineRegister(String userName, String pwd) {
        if (!isRoutineRegister) {
            isRoutineRegister = true;
            iView.showLoading();
            registerModel.mRoutineRegister(userName, pwd, new IW43RegisterModel.OnRegisterListener() {
                @Override
                public void onRegisterCallback(int code, String msg, final LoginControlInfo loginControlInfo, final String regType) {
                    isRoutineRegister = false;
                    iView.hideLoading();
                    if (code == 200) {
                        // loginControlInfo must be non-null on a 200 code because its username and
                        // password are read. The view gets both along with regType.
                        iView.onRegister(loginControlInfo.getUsername(),loginControlInfo.getPwd(), loginControlInfo, regType);
                    } else {
                        ServerApi.getInstance().sdkOnRegisterResult(code,msg,null);
                        iView.showLongToast(msg);
                    }
                }
            });
        }
    }

    @Override
    public void login(String userName, String pwd, int type) {
        if (!isLogin) {
            isLogin = true;
            iView.showLoading();
            // type is compared with the literals 1 and 3 here; each match sends one request
            // through the shared onLoginListener.
            if (type == 1) {
                loginModel.mPhoneLogin(userName, pwd, onLoginListener);
            }
            if (type == 3) {
                loginModel.mRoutineLogin(userName, pwd, onLoginListener);
            }
        }
    }

    private IW43LoginModel.OnLoginListener onLoginListener = new IW43LoginModel.OnLoginListener() {
        @Override
        public void onLoginCallback(final int code, final String msg, final LoginControlInfo loginControlInfo) {
            isLogin = false;
            iView.hideLoading();
            // On success, the full info goes to ServerApi and the view gets the username and
            // password; on failure, ServerApi receives null.
            if(code== 200){
                ServerApi.getInstance().sdkOnLoginResult(code,msg,loginControlInfo);
                iView.onLogin(loginControlInfo.getUsername(),loginControlInfo.getPwd());
            }else{
                ServerApi.getInstance().sdkOnLoginResult(code,msg,null);
            }
            // Runs after either branch, so the server message is shown on success too.
            iView.showLongToast(msg);
        }
    };
}
