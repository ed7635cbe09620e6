/*
 * Login dialog that rebuilds its content through ViewStackManager each time it is shown. show
 * registers this dialog and its root FrameLayout with the manager, which clears any earlier views.
 * It then pushes a new fast-login view for LOGIN_TYPE_FAST, or the cached mix view switched to a
 * page for any other type. onDismiss clears the manager's views again, so the same instance can be
 * shown repeatedly. The dialog has no presenter.
 */
package com.obtazo.sdk.sdk_core.module.ui.login.view.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.FrameLayout;

import com.obtazo.sdk.sdk_core.genneral.base.BaseDialog;
import com.obtazo.sdk.sdk_core.genneral.base.IBasePresenter;
import com.obtazo.sdk.sdk_core.genneral.utils.ResourceUtil;
import com.obtazo.sdk.sdk_core.module.constant.W43Constant;
import com.obtazo.sdk.sdk_core.module.inner.ServerApi;
import com.obtazo.sdk.sdk_core.module.ui.login.view.ViewStackManager;
import com.obtazo.sdk.sdk_core.module.ui.login.view.fragment.W43FastLoginView;
import com.obtazo.sdk.sdk_core.module.ui.login.view.fragment.W43LoginMixView;

/**
 * 登录弹窗：类型 0 显示快速登录，其余类型显示手机号登录、账号登录、注册的混合界面
 */
public class W43LoginDialog extends BaseDialog {

    /**
     * 快速登录失败或切换账号时是否转到混合界面
     */
    public boolean isLoginMix = true;

    /**
     * Page used when setType is never called.
     */
    private int type = W43Constant.LOGIN_TYPE_ACC;

    /**
     * Container given to ViewStackManager. It is found in subOnCreate, and pushed views are
     * attached inside it.
     */
    private FrameLayout loginRoot;

    /**
     * Created on first use and kept, so every show after the first reuses the same mix view.
     */
    private W43LoginMixView w43LoginMixView;

    public W43LoginDialog(Activity activity) {
        super(activity);
    }

    /**
     * 设置下次显示的界面类型（W43Constant.LOGIN_TYPE_*）
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected String subOnViewStr() {
        return "w43_dialog_login";
    }

    @Override
    protected void subOnCreate() {
        loginRoot = (FrameLayout) findViewById(ResourceUtil.getId(mActivity, "w43_login_root"));
    }

    @Override
    protected IBasePresenter obtainPresenter() {
        return null;
    }

    /**
     * 每次显示都按当前类型重建界面栈（同一实例可再次显示）
     */
    @Override
    public void show() {
        // The dialog is shown first. init then clears any views left from an earlier display
        // before the new view is pushed.
        super.show();
        ViewStackManager viewStackManager = ViewStackManager.getInstance();
        viewStackManager.init(this, loginRoot);
        if (type == W43Constant.LOGIN_TYPE_FAST) {
            // A new fast-login view is built on each show, unlike the cached mix view.
            viewStackManager.addView(new W43FastLoginView(mActivity));
        } else {
            viewStackManager.addView(getW43LoginMixView(type));
        }
    }

    /**
     * 混合界面，切换到指定页：1 手机号登录，2 账号登录，3 注册；其他值按账号登录
     */
    public W43LoginMixView getW43LoginMixView(int type) {
        if (w43LoginMixView == null) {
            w43LoginMixView = new W43LoginMixView(mActivity);
        }
        // Normalizes the page. For example, LOGIN_TYPE_FAST or any unknown value becomes
        // LOGIN_TYPE_ACC, so switchUI only receives phone, register or account.
        if (type != W43Constant.LOGIN_TYPE_PHONE && type != W43Constant.LOGIN_TYPE_REGISTR) {
            type = W43Constant.LOGIN_TYPE_ACC;
        }
        w43LoginMixView.switchUI(type);
        return w43LoginMixView;
    }

    /**
     * 登录、注册结果已回调后关闭弹窗，下次登录重新创建
     */
    public void callBackFinish() {
        ServerApi.getInstance().onDestroyUserDialog();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Detaches the pushed views from loginRoot. The manager keeps this dialog reference until
        // the next init.
        ViewStackManager.getInstance().clear();
    }
}
