/*
 * Shows a spinner and, each time it is made visible, logs in with the first stored account marked
 * for quick login. The SDK gets a successful result two seconds later, unless the user switched
 * accounts or the view was detached first. setVisibility starts submitLogin, and the presenter
 * reports back through onLogin. onLogin posts a LoginResultRunnable for the UI and a delayed
 * success task on handler. The change-account click, detach and LoginResultRunnable share
 * removeFastLogin and handler, and each clears pending handler work so a stale success cannot
 * close the dialog.
 */
package com.obtazo.sdk.sdk_core.module.ui.login.view.fragment;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtazo.sdk.sdk_core.genneral.utils.ResourceUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.sp.SpHelperUtil;
import com.obtazo.sdk.sdk_core.module.constant.W43Constant;
import com.obtazo.sdk.sdk_core.module.inner.ServerApi;
import com.obtazo.sdk.sdk_core.module.inner.info.AppInfo;
import com.obtazo.sdk.sdk_core.module.inner.info.ConfigInfo;
import com.obtazo.sdk.sdk_core.module.inner.info.LoginControlInfo;
import com.obtazo.sdk.sdk_core.module.ui.login.presenter.W43FastLoginPresenter;
import com.obtazo.sdk.sdk_core.module.ui.login.view.ViewStackManager;
import com.obtazo.sdk.sdk_core.module.ui.login.view.dialog.W43LoginDialog;
import com.obtazo.sdk.sdk_core.module.ui.login.view.fragment.iview.IW43FastLoginView;

import org.json.JSONArray;
import org.json.JSONObject;

public class W43FastLoginView extends FrameLayout implements IW43FastLoginView {
    TextView tvFastUserName;
    private ImageView ivFastLoading;
    private TextView fastChangeAccount;
    ViewStackManager viewStackManager;
    private Context mContext;
    /**
     * Created with the no-argument constructor, so it runs tasks on the looper of the thread that
     * builds the view; every cancel here drops all of its pending tasks at once.
     */
    Handler handler = new Handler();
    private W43FastLoginPresenter presenter;
    /**
     * Set by the change-account tap; the delayed success task checks it so a login finishing after
     * the switch is not reported.
     */
    private boolean removeFastLogin = false;

    public W43FastLoginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        setupUI();
    }


    public W43FastLoginView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        mContext = context;
    }

    public W43FastLoginView(Context context) {
        this(context, null);
        mContext = context;
    }

    /**
     * 界面初始化
     */
    private void setupUI() {
        // The layout and ids are looked up by resource name at runtime; inflation must come before
        // init, whose findViewById calls need the inflated children.
        LayoutInflater.from(getContext()).inflate(ResourceUtil.getLayoutId(mContext, "w43_view_fast_login"), this);
        if (presenter == null) {
            presenter = new W43FastLoginPresenter(this);
        }
        removeFastLogin = false;
        viewStackManager = ViewStackManager.getInstance();
        init();
    }


    /**
     * 界面初始化
     */
    private void init() {
        tvFastUserName = findViewById(ResourceUtil.getId(mContext, "w43_tv_fast_user_name"));

        ivFastLoading = findViewById(ResourceUtil.getId(mContext, "w43_iv_fast_loading"));

        fastChangeAccount = findViewById(ResourceUtil.getId(mContext, "w43_tv_fast_change_account"));

        fastChangeAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeFastLogin = true;
                if (handler != null) {
                    // Drops the two-second success task so a login already in flight is not
                    // reported after the switch.
                    handler.removeCallbacksAndMessages(null);
                }
                // Only mixed login mode has a screen to move to; the mix view opens on account
                // login and this view is popped.
                if (getUserDialog().isLoginMix) {
                    viewStackManager.addView(getUserDialog().getW43LoginMixView(W43Constant.LOGIN_TYPE_ACC));
                    viewStackManager.removeView(W43FastLoginView.this);
                }
            }
        });

        ivFastLoading.setAnimation(rotaAnimation());


    }

    /**
     * loading动画
     *
     * @return Animation
     */
    private Animation rotaAnimation() {
        //RotateAnimation表示让图片自身进行旋转
        RotateAnimation ra = new RotateAnimation(0, +355, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        ra.setInterpolator(new LinearInterpolator());
        //起始角度，结束角度，充当点x，x值，充当点y，y值
        ra.setDuration(888);//数值越大，旋转越慢
        ra.setRepeatCount(Animation.INFINITE);//-1：动画一直转不停
        ra.setStartOffset(0);//控制动画延时多少毫秒进行
        ra.setRepeatMode(Animation.RESTART);//每次重复从头开始
        return ra;
    }


    /**
     * 显示、隐藏
     *
     * @param visibility 显示、隐藏flag
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Becoming visible is what triggers a login, so each show starts a new attempt with
        // freshly read saved users.
        if (visibility == VISIBLE) {
            if (getUserDialog() != null) {
                getUserDialog().setGravityUpdate(Gravity.TOP);

            }

            /**
             * 快速登录
             */
            submitLogin(SpHelperUtil.obtainUserInfo());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A detached view must not report success later, so the flag is reset and all delayed
        // tasks are dropped.
        removeFastLogin = false;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 自动登录
     * @param allloginArray 已保存的账号密码列表
     */
    private void submitLogin(JSONArray allloginArray) {

        // With no saved users there is nothing to log in with, so in mixed mode the default login
        // screen from ConfigInfo replaces this one.
        if (allloginArray.length() == 0) {
            if (getUserDialog().isLoginMix) {
                viewStackManager.addView(getUserDialog().getW43LoginMixView(ConfigInfo.getInstance().getDefault_login_type()));
                viewStackManager.removeView(W43FastLoginView.this);
            }
        } else {
            try {
                // Only the first entry with quik_login set is used. For example, given entries
                // [quik_login false, quik_login true with the phone type], the second starts
                // autoPhoneLogin and the loop breaks. Phone entries log in by phone alone, and
                // every other type sends account and password. If no entry is flagged, no login
                // starts.
                for (int i = 0; i < allloginArray.length(); i++) {
                    JSONObject jo = allloginArray.getJSONObject(i);
                    if (jo.optBoolean("quik_login")) {
                        String account = jo.optString("account");
                        String phone = jo.optString("phone");
                        String pwd = jo.optString("password");
                        if (jo.optInt("type") == W43Constant.LOGIN_TYPE_PHONE) {
                            presenter.autoPhoneLogin(phone);
                        } else {
                            presenter.accLogin(account, pwd);
                        }
                        break;
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 弹窗
     */
    public W43LoginDialog getUserDialog() {
        // The owning dialog comes from the shared ViewStackManager and is cast to W43LoginDialog;
        // loading, toasts and screen changes all go through it.
        return (W43LoginDialog) viewStackManager.getDialog();
    }

    @Override
    public void showLoading() {
        getUserDialog().showLoading();
    }

    @Override
    public void hideLoading() {
        getUserDialog().hideLoading();
    }

    @Override
    public void showToast(CharSequence text) {
        getUserDialog().showToast(text);
    }

    @Override
    public void showLongToast(CharSequence text) {
        getUserDialog().showLongToast(text);
    }

    /**
     * 快速登录结果回调
     *
     * @param code              登录结果码，成功为 200
     * @param msg               结果信息
     * @param loginControlInfo  LoginControlInfo 实体类
     */
    @Override
    public void onLogin(final int code, final String msg, final LoginControlInfo loginControlInfo) {

        // The UI part runs on the activity's UI thread.
        AppInfo.getInstance().getActivity().runOnUiThread(new LoginResultRunnable(W43FastLoginView.this, code, loginControlInfo, msg));

        // Success is reported 2000 ms later, and only if removeFastLogin is still false and no
        // switch or detach has cancelled this task in between.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!removeFastLogin && code == 200) {
                    //登录成功且未切换账号时，回调登录结果并关闭弹窗
                    ServerApi.getInstance().sdkOnLoginResult(code, msg, loginControlInfo);
                    getUserDialog().callBackFinish();

                    onDestroyPresenter();
                }
            }
        }, 2000);
    }

    /**
     * 销毁资源
     */
    public void onDestroyPresenter() {
        // Only clears the presenter reference; nothing recreates it, since setupUI runs only from
        // the constructor.
        if (presenter != null) {
            presenter = null;
        }
    }
}
