/*
 * Central singleton that the SDK front end delegates to. It loads proxy application callbacks by
 * reflection from manifest metadata, sets up the ad, video-ad, device-id and bug plugin centers,
 * and forwards application and activity lifecycle events to all of them. Initialization runs as a
 * callback chain: server config, an optional agreement popup, permission handling, an emulator
 * check, then startUp, which either hands the result to a caller's listener or continues to
 * activation. Login, pay, logout, binding and real-name calls branch on GameInfo.isOfficial():
 * official builds show the SDK's own dialogs, while other builds delegate to UserCenter and
 * PayCenter. Results reach the game through W43SDK's listener, and the flags, current activity and
 * lazily built models are shared state that onDestroy releases.
 */
package com.obtazo.sdk.sdk_core.module.inner;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.obtazo.sdk.sdk_core.genneral.utils.AssetsUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.DeBugToast;
import com.obtazo.sdk.sdk_core.genneral.utils.EmulatorUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.FileUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.SDKParams;
import com.obtazo.sdk.sdk_core.genneral.utils.ToastUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.log.L;
import com.obtazo.sdk.sdk_core.genneral.utils.permission.PermissionUtils;
import com.obtazo.sdk.sdk_core.genneral.utils.sp.SPConstantKey;
import com.obtazo.sdk.sdk_core.genneral.utils.sp.SpHelperUtil;
import com.obtazo.sdk.sdk_core.genneral.view.dialog.CommonDialog;
import com.obtazo.sdk.sdk_core.genneral.view.dialog.LoadingDialog;
import com.obtazo.sdk.sdk_core.module.W43AdVideoCallback;
import com.obtazo.sdk.sdk_core.module.W43SDK;
import com.obtazo.sdk.sdk_core.module.bean.CheckUpdateBean;
import com.obtazo.sdk.sdk_core.module.constant.PictureConfig;
import com.obtazo.sdk.sdk_core.module.constant.W43Constant;
import com.obtazo.sdk.sdk_core.module.crach.CrashHandler;
import com.obtazo.sdk.sdk_core.module.crach.ErrorLogTool;
import com.obtazo.sdk.sdk_core.module.entity.LoginBean;
import com.obtazo.sdk.sdk_core.module.entity.PayInfoEntity;
import com.obtazo.sdk.sdk_core.module.entity.RoleTypeEntity;
import com.obtazo.sdk.sdk_core.module.entity.SubRoleEntity;
import com.obtazo.sdk.sdk_core.module.impl.IActivityCallback;
import com.obtazo.sdk.sdk_core.module.impl.IApplicationCallback;
import com.obtazo.sdk.sdk_core.module.impl.IServerApiCallback;
import com.obtazo.sdk.sdk_core.module.inner.info.AppInfo;
import com.obtazo.sdk.sdk_core.module.inner.info.ConfigInfo;
import com.obtazo.sdk.sdk_core.module.inner.info.DeviceInfo;
import com.obtazo.sdk.sdk_core.module.inner.info.GameInfo;
import com.obtazo.sdk.sdk_core.module.inner.info.LoginControlInfo;
import com.obtazo.sdk.sdk_core.module.inner.info.RoleInfo;
import com.obtazo.sdk.sdk_core.module.plugin.PluginFactory;
import com.obtazo.sdk.sdk_core.module.plugin.ad.ADCenter;
import com.obtazo.sdk.sdk_core.module.plugin.ad.ADVideoCenter;
import com.obtazo.sdk.sdk_core.module.plugin.ad.ADVideoProxyListener;
import com.obtazo.sdk.sdk_core.module.plugin.ad.BugCenter;
import com.obtazo.sdk.sdk_core.module.plugin.channel.PayCenter;
import com.obtazo.sdk.sdk_core.module.plugin.channel.UserCenter;
import com.obtazo.sdk.sdk_core.module.plugin.mdid.MdidCenter;
import com.obtazo.sdk.sdk_core.module.plugin.mdid.MdidProxyListener;
import com.obtazo.sdk.sdk_core.module.ui.binding.view.W43BindingPhoneDialog;
import com.obtazo.sdk.sdk_core.module.ui.binding.view.W43ChangePhoneDialog;
import com.obtazo.sdk.sdk_core.module.ui.binding.view.W43RealNameDialog;
import com.obtazo.sdk.sdk_core.module.ui.floatveiw.FloatManager;
import com.obtazo.sdk.sdk_core.module.ui.handle.model.W43ComponenModel;
import com.obtazo.sdk.sdk_core.module.ui.handle.model.W43InitModel;
import com.obtazo.sdk.sdk_core.module.ui.handle.model.W43RoleModel;
import com.obtazo.sdk.sdk_core.module.ui.handle.model.W43ThirdModel;
import com.obtazo.sdk.sdk_core.module.ui.handle.model.imodel.IW43InitModel;
import com.obtazo.sdk.sdk_core.module.ui.handle.model.imodel.IW43RoleModel;
import com.obtazo.sdk.sdk_core.module.ui.handle.model.imodel.IW43ThirdModel;
import com.obtazo.sdk.sdk_core.module.ui.handle.view.W43UpdateVersionDialog;
import com.obtazo.sdk.sdk_core.module.ui.handle.view.W43AgreementPopupDialog;
import com.obtazo.sdk.sdk_core.module.ui.login.view.dialog.W43LoginDialog;
import com.obtazo.sdk.sdk_core.module.ui.pay.model.W43CheckPayStatusModel;
import com.obtazo.sdk.sdk_core.module.ui.pay.view.W43PayDialog;
import com.obtazo.sdk.sdk_core.module.ui.user.view.dialog.W43VipActivityDialog;

import java.util.ArrayList;
import java.util.Map;
import java.util.Stack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述: sdk请求core实现类
 */
public class ServerApi implements IServerApiCallback {

    /**
     * Set to true at the start of sdkOnInitResult; until then doLogin ignores every call.
     */
    public boolean isLoadSdk = false;
    /**
     * Becomes true only when the server config call returns 200. After that, later config calls
     * skip the server request and go straight to permission handling with code 200. exitSDK sets
     * it back to false.
     */
    public boolean isInitSdk = false;

    /**
     * 是否已登录
     */
    public static boolean ISLOGIN = false;
    /**
     * Activities recorded by addActivity, which config calls on every init, and finished together
     * by finishAllActivity. It stays null until the first addActivity call.
     */
    public Stack<Activity> activityStack;

    /**
     * Private so that the single shared instance can only be obtained through getInstance.
     */
    private ServerApi() {

    }

    private static ServerApi instance;

    /**
     * Creates the instance lazily on the first call, with a second null check inside a lock on
     * W43SDK.class so that two racing first calls build only one instance; every later call
     * returns that same object.
     */
    public static ServerApi getInstance() {
        if (null == instance) {
            synchronized (W43SDK.class) {
                if (null == instance) {
                    instance = new ServerApi();
                }
            }
        }
        return instance;
    }

    private static long interval = 0;

    /**
     * Created in config and used by the permission, update, activation, activity-display,
     * bind-popup and pay-check steps. onDestroy sets it to null, so after an activity destroy
     * those steps depend on config having run again to recreate it.
     */
    W43InitModel initModel;
    /**
     * Created on first use in subUserInfo and released in onDestroy.
     */
    private W43RoleModel roleModel;
    /**
     * Created on first use in sdkOnOrderResult and released in onDestroy.
     */
    private W43CheckPayStatusModel checkPayStatusModel;
    /**
     * Created on first use in sdkReport and released in onDestroy.
     */
    private W43ComponenModel componenModel;
    /**
     * Created in sdkThirdOnLoginResult when a channel login succeeds. doPay reuses it for channel
     * orders, so a channel pay depends on an earlier successful channel login in the same activity
     * lifetime.
     */
    private W43ThirdModel thirdModel;

    /**
     * Set by onAppCreate. config checks it to detect whether the application class was wired in.
     */
    private Application application;
    /**
     * The most recent activity passed to config or onCreate. Loading, exit and emulator dialogs
     * are shown on it, and hideLoading posts to its UI thread.
     */
    Activity mActivity;
    /**
     * Parsed from the asset config file in onAppAttachBaseContext and read by onAppCreate, so
     * attach must run before create.
     */
    private SDKParams developInfo;

    /**
     * Proxy application objects built from metadata; the list is rebuilt on each attach.
     */
    private ArrayList<IApplicationCallback> applicationCallbacks = new ArrayList<>();
    /**
     * Filled only through setActivityCallback, which rejects nulls and duplicates.
     */
    private ArrayList<IActivityCallback> activityCallbacks = new ArrayList<>();

    private Bundle metaData;
    /**
     * One shared loading dialog. It is built on the first show with that call's message, and later
     * shows reuse it until hideLoading clears it. For example, showLoading with "" and then
     * showLoading with "初始化中" before any hide still displays the first dialog.
     */
    private LoadingDialog loadingDialog;
    /**
     * Holds at most one real-name dialog; doRealNameAuth dismisses the old one before building a
     * new one.
     */
    private W43RealNameDialog realNameDialog;
    /**
     * Built on the first popup display and reused afterwards.
     */
    private W43AgreementPopupDialog agreementPopupDialog;

    /**
     * Builds a proxy from a class name through its public no-argument constructor. A missing
     * class, an abstract class or an inaccessible constructor prints the stack trace and returns
     * null, and the caller skips that entry. A class that does not implement IApplicationCallback
     * raises an uncaught ClassCastException from the cast.
     */
    private IApplicationCallback newApplicationInstance(Application application, String proxyAppName) {
        IApplicationCallback proxyApplication = null;
        if (proxyAppName != null && !proxyAppName.isEmpty()) {
            if (proxyAppName.startsWith(".")) {
            }

            try {
                // Class.forName needs the fully qualified class name.
                Class<?> proxyApplicationClass = Class.forName(proxyAppName);
                proxyApplication = (IApplicationCallback) proxyApplicationClass.newInstance();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return proxyApplication;
    }

    /**
     * Reads the developer asset config, loads plugin info and metadata, then builds proxies from a
     * comma-separated metadata value. For example, "a.B,,c.D" yields two proxies, because the
     * empty segment is skipped. Each plugin center is initialized only when its metadata key is
     * present. The proxies receive attach last, after UserCenter and the plugins are set up.
     */
    @Override
    public void onAppAttachBaseContext(Application application, Context context) {
        Log.i(L.TAG, "onAppAttachBaseContext success");
        // Cleared first so that a repeated attach does not register the same proxies twice.
        this.applicationCallbacks.clear();
        Map<String, String> configs = AssetsUtil.getAssetPropConfig(context, W43Constant.DEVELOPER_CONFIG);//读取开发者配置信息
        developInfo = new SDKParams(configs);
        PluginFactory.getInstance().loadPluginInfo(context);

        metaData = PluginFactory.getInstance().getMetaData(context);

        if (metaData.containsKey(W43Constant.APPLICATION_PROXY_NAME)) {
            String proxyNames = metaData.getString(W43Constant.APPLICATION_PROXY_NAME);
            String[] proxyApps = proxyNames.split(",");
            for (String proxy : proxyApps) {
                if (!TextUtils.isEmpty(proxy)) {
                    IApplicationCallback listener = newApplicationInstance(application, proxy);
                    if (listener != null) {
                        this.applicationCallbacks.add(listener);
                    }
                }
            }
        }

        // UserCenter gets the attach before the plugin centers are initialized.
        UserCenter.getInstance().onAppAttachBaseContext(application);
        if (metaData.containsKey(W43Constant.APP_AD_PROXY)) {
            String adProxyName = metaData.getString(W43Constant.APP_AD_PROXY);
            L.i(L.TAG, "adProxyName = " + adProxyName);
            ADCenter.initPlugin(adProxyName);
        }

        if (metaData.containsKey(W43Constant.APP_AD_VIDEO_PROXY)) {
            String adVideoProxyName = metaData.getString(W43Constant.APP_AD_VIDEO_PROXY);
            L.i(L.TAG, "adVideoProxyName = " + adVideoProxyName);
            ADVideoCenter.initPlugin(adVideoProxyName);
        }
        if (metaData.containsKey(W43Constant.APP_MDID_PROXY)) {
            String mdidProxyName = metaData.getString(W43Constant.APP_MDID_PROXY);
            L.i(L.TAG, "mdidProxyName = " + mdidProxyName);
            MdidCenter.initPlugin(mdidProxyName);
        }

        if (metaData.containsKey(W43Constant.APP_BUG_PROXY)) {
            String bugProxyName = metaData.getString(W43Constant.APP_BUG_PROXY);
            L.i(L.TAG, "bugProxyName = " + bugProxyName);
            BugCenter.initPlugin(bugProxyName);
        }

        for (IApplicationCallback lis : this.applicationCallbacks) {
            lis.onProxyAttachBaseContext(context, application);
        }
    }

    /**
     * Stores the application, which config requires, and initializes AppInfo with the developer
     * config read during attach. AppInfo's debug mode then switches logging and debug toasts.
     * CrashHandler is installed as the default uncaught-exception handler before the proxies,
     * UserCenter and the ad centers receive create.
     */
    @Override
    public void onAppCreate(Application application) {
        this.application = application;
        Log.i(L.TAG, "onAppCreate success");
        AppInfo.getInstance().init(application, developInfo);
        L.setInit(AppInfo.getInstance().getDebugMode());
        DeBugToast.setInit(AppInfo.getInstance().getDebugMode());
        ToastUtil.initToast(application);
        // Replaces any default uncaught-exception handler installed earlier in the process.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
        for (IApplicationCallback lis : this.applicationCallbacks) {
            lis.onProxyCreate(application);
        }
        UserCenter.getInstance().onAppCreate(application);
        ADCenter.onApplicationCreate();
        ADVideoCenter.onApplicationCreate();
    }

    /**
     * Forwards a configuration change to every proxy first, then to UserCenter.
     */
    @Override
    public void onAppConfigurationChanged(Application application, Configuration newConfig) {
        Log.i(L.TAG, "onAppConfigurationChanged success");
        for (IApplicationCallback lis : this.applicationCallbacks) {
            lis.onProxyConfigurationChanged(newConfig, application);
        }
        UserCenter.getInstance().onConfigurationChanged(application, newConfig);
    }

    /**
     * Forwards termination to every proxy, then to UserCenter.
     */
    @Override
    public void onTerminate() {
        Log.i(L.TAG, "onAppConfigurationChanged success");
        for (IApplicationCallback lis : this.applicationCallbacks) {
            lis.onTerminate(application);
        }
        UserCenter.getInstance().onTerminate();
    }

    /**
     * 历史SDK初始化
     *
     * @param activity
     */
    @Override
    public void initSDK(Activity activity) {
        // Passing a null listener selects the legacy path: a loading dialog is shown, and startUp
        // continues into activation or channel init by itself.
        config(activity, null);
    }

    /**
     * 新初始化
     *
     * @param listener
     */
    public void initSDK(Activity activity, IW43InitModel.OnInitListener listener) {
        // With a listener, no loading dialog is shown, and startUp gives the config code and
        // message to the listener instead of continuing the chain.
        config(activity, listener);
    }

    /**
     * First link of the init chain: config request, optional agreement popup, then
     * permissionHandle, then limitBanEmulator, then startUp. Every branch passes the original
     * config code and message along, so a failed config still runs through the later steps, with
     * its code carried to the end.
     */
    private void config(final Activity activity, final IW43InitModel.OnInitListener listener) {
        mActivity = activity;
        L.e(L.TAG, "config");
        // A null application means onAppCreate never ran, so init stops after a toast and no
        // callback fires.
        if (application == null) {
            Toast.makeText(activity, "请完成W43Application的对接", Toast.LENGTH_SHORT).show();
        } else {
            // Each call pushes the activity onto the stack again, even if it is already there.
            addActivity(activity);
            //保存当前的activity
            AppInfo.getInstance().setActivity(activity);
            ErrorLogTool.getInstance().putError();
            if (initModel == null) {
                initModel = new W43InitModel();
            }
            Log.i(L.TAG, "初始化ing...");
            // Only the legacy path shows the loading dialog; the config callback hides it.
            if (listener == null) {
                showLoading(mActivity, "", false);
            }
            // After one successful config, the request is skipped and the chain resumes with 200
            // and a fixed success message.
            if (!isInitSdk) {
                initModel.config(new IW43InitModel.OnInitListener() {
                    @Override
                    public void onConfigCallback(final int code, final String msg) {
                        hideLoading();
                        //判断是否显示协议弹窗
                        if (ConfigInfo.getInstance().getAgreement_popup() == 1 && !SpHelperUtil.getBoolean(SPConstantKey.AGREEMENT_GUIDANCE, false)
                                && !AppInfo.getInstance().isClosePermission()) {
                            // The popup is shown only when the server enables it, the guidance
                            // flag is not yet stored as true, and permissions are not closed. The
                            // success flag and the rest of the chain wait until the user confirms,
                            // so the init result depends on that click.
                            if (agreementPopupDialog == null) {
                                agreementPopupDialog = new W43AgreementPopupDialog(mActivity, new W43AgreementPopupDialog.OnAgreementPopupListener() {
                                    @Override
                                    public void onAgreementPopupCallback() {
                                        // The code is captured from this config response, so a
                                        // failed config leaves isInitSdk false and the next init
                                        // call asks the server again.
                                        if (code == 200) {
                                            isInitSdk = true;
                                        }
                                        permissionHandle(code, msg, listener);
                                        // Dismissed after permissionHandle starts, so the next
                                        // steps begin while the popup is still on screen.
                                        agreementPopupDialog.dismiss();
                                    }
                                });
                            }
                            agreementPopupDialog.show();
                        } else {
                            if (code == 200) {
                                isInitSdk = true;
                            }
                            permissionHandle(code, msg, listener);
                        }
                    }
                });
            } else {
                permissionHandle(200, "初始化成功", listener);
            }
        }
    }

    /**
     * 权限申请处理
     */
    private void permissionHandle(final int configCode, final String configMsg, final IW43InitModel.OnInitListener listener) {
        // Official builds run initModel's permission request and continue only from its callback.
        // Channel builds go straight to the emulator check.
        if (GameInfo.getInstance().isOfficial()) {
            initModel.onApplyPermissionHandle(mActivity, new IW43InitModel.OnApplyPermissionHandleListener() {
                @Override
                public void onApplyPermissionHandleCallback() {
                    limitBanEmulator(configCode, configMsg, listener);
                }
            });
        } else {
            limitBanEmulator(configCode, configMsg, listener);
        }
    }

    /**
     * 模拟器限制处理
     */
    private void limitBanEmulator(final int configCode, final String configMsg, final IW43InitModel.OnInitListener listener) {
        // When the server forbids emulators and one is detected, a dialog with only an exit action
        // is shown and startUp is never reached, so init never completes on that device. The right
        // button is given empty text, a transparent color and a listener that does nothing.
        if (ConfigInfo.getInstance().getForbid_vm() == 1 && EmulatorUtil.getInstance().isEmulator(mActivity)) {
            CommonDialog.CommonBuilder builder = new CommonDialog.CommonBuilder(mActivity);
            builder.setTitle("");
            builder.setContent("抱歉，目前游戏不允许使用模拟器操作！！！");
            builder.setLeftcontent("退出游戏").setRightcontent("");
            builder.setLeftListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    exitSDK();
                    dialog.dismiss();
                    mActivity.finish();
                }
            }).setRightListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.setRightColor(Color.TRANSPARENT);
            builder.create().show();
        } else {
            // startUp is reached only when emulators are allowed or the device is not detected as
            // one.
            startUp(configCode, configMsg, listener);
        }
    }


    /**
     * 创建文件夹
     */
    final void createOrExistsDir() {
        // Creates the SDK's user, temp, crash, splash and download folders. Any exception is
        // printed and swallowed. It is called only after activation, with config code 200 and the
        // storage permission group granted.
        try {
            FileUtil.createOrExistsDir(PictureConfig.USER_PATH);
            FileUtil.createOrExistsDir(PictureConfig.TEMP_PATH);
            FileUtil.createOrExistsDir(PictureConfig.CRASH_PATH);
            FileUtil.createOrExistsDir(PictureConfig.SPLANSH_PATH);
            FileUtil.createOrExistsDir(PictureConfig.DOWNLOAD_PATH);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 启动
     *
     * @param configCode
     * @param configMsg
     * @param listener
     */
    private void startUp(final int configCode, final String configMsg, IW43InitModel.OnInitListener listener) {
        // The ad plugin's third channel is queried before either branch runs.
        ADCenter.getThirdChannel();
        if (listener != null) {
            listener.onConfigCallback(configCode, configMsg);
        } else {
            L.e(L.TAG, "startUp");
            if (GameInfo.getInstance().isOfficial()) {
                // Official builds go on to activation and the game's init callback.
                getInstance().sdkOnInitResult(configCode, configMsg);
            } else {
                // Channel builds only initialize UserCenter and PayCenter here, and this path does
                // not call the game's init listener.
                initThirdSDK();
            }
        }
    }

    /**
     * 更新版本
     */
    public void updateVersion(final Activity activity, int type, final OnUpdateVersionListener listener) {

        // For the API-triggered check, a network other than "WIFI" skips the check and reports
        // false. Otherwise the server is asked for an update, and the dialog appears only when the
        // response exists, marks an upgrade and names a version different from the SDK version.
        // For example, SDK "2.0" and response "2.0" with upgrade set reports false without a
        // dialog. True is reported only after the dialog is dismissed.
        if (!"WIFI".equals(DeviceInfo.getInstance().getDeviceNetwork()) && type == W43Constant.UPDATE_API) {
            listener.onUpdateVersionCallback(false);
        } else {
            initModel.checkUpdate(new IW43InitModel.OnCheckUpdateListener() {
                @Override
                public void onCheckUpdateCallback(CheckUpdateBean bean) {
                    if (bean != null && bean.isUpgrade() && !AppInfo.getInstance().getSDKVersionName().equals(bean.getVersion())) {
                        W43UpdateVersionDialog updateVersionDialog = new W43UpdateVersionDialog(activity, bean);
                        updateVersionDialog.show();
                        updateVersionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                listener.onUpdateVersionCallback(true);
                            }
                        });
                    } else {
                        listener.onUpdateVersionCallback(false);
                    }
                }
            });
        }
    }

    /**
     * The callback receives true only when an update dialog was shown and then dismissed.
     */
    public interface OnUpdateVersionListener {
        void onUpdateVersionCallback(boolean result);
    }

    /**
     * Initializes the channel user and pay centers. Any exception is logged with its stack trace
     * and init continues silently.
     */
    private void initThirdSDK() {
        try {
            UserCenter.getInstance().init();
            PayCenter.getInstance().init();
        } catch (Exception e) {
            L.i(L.TAG, "e.printStackTrace: " + ErrorLogTool.getStackTraceInfo(e));

        }
    }

    /**
     * Counts LEVEL_UP submissions up to one. subUserInfo uses it to screen the first one, and
     * sdkOnLogoutResult resets it to 0.
     */
    int level_up = 0;

    /**
     * Does nothing until sdkOnInitResult has set isLoadSdk. Official builds reuse one login dialog
     * and ignore the call while it is showing; channel builds hand login to UserCenter.
     */
    @Override
    public void doLogin(final Activity activity) {
        L.e(L.TAG, "doLogin");
        if (isLoadSdk) {
            if (GameInfo.getInstance().isOfficial()) {
                if (userDialog == null) {
                    userDialog = new W43LoginDialog(activity);
                }
                if (userDialog.isShowing()) {
                    return;
                } else {
                    // Login dialog type: account login by default, the server default when no
                    // accounts are saved, and fast login when a saved account is marked
                    // quik_login. If several are marked, the token of the last one wins. If
                    // accounts exist but none is marked, the type stays account login.
                    int type = W43Constant.LOGIN_TYPE_ACC;
                    // Saved accounts are read from shared preferences as a JSON array; an empty
                    // array falls back to the server's default login type.
                    JSONArray allloginArray = SpHelperUtil.obtainUserInfo();
                    if (allloginArray.length() == 0) {
                        type = ConfigInfo.getInstance().getDefault_login_type();
                    } else {
                        try {
                            for (int i = 0; i < allloginArray.length(); i++) {
                                JSONObject jo = allloginArray.getJSONObject(i);
                                if (jo.optBoolean("quik_login")) {
                                    LoginControlInfo.getInstance().setToken(jo.optString("token"));
                                    type = W43Constant.LOGIN_TYPE_FAST;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    userDialog.setType(type);
                    userDialog.show();
                    // Tells the ad plugin that the login box was shown, only after the dialog is
                    // displayed.
                    ADCenter.onLoginBox();
                }
            } else {
                UserCenter.getInstance().login();
            }
        }
    }

    /**
     * SDK推广回调处理
     *
     * @param code
     * @param msg
     * @param info
     */
    public void sdkThirdOnLoginResult(int code, String msg, final LoginControlInfo info) {
        if (code == 200) {
            if (thirdModel == null) {
                thirdModel = new W43ThirdModel();
            }
            if ("1377".equals(info.getCp())) {
                thirdModel.thirdLoginCheck1377(info, new IW43ThirdModel.OnThirdLoginListener() {
                    @Override
                    public void onThirdLoginCallback(int code, String msg, LoginControlInfo user) {
                        hideLoading();
                        if (code == 200) {
                            thirdModel.thirdLogin(info, new IW43ThirdModel.OnThirdLoginListener() {
                                @Override
                                public void onThirdLoginCallback(int code, String msg, LoginControlInfo user) {
                                    hideLoading();
                                    sdkOnLoginResult(code, msg, user);
                                }
                            });
                        } else {
                            sdkOnLoginResult(code, msg, null);
                        }
                    }
                });
            } else {
                thirdModel.thirdLogin(info, new IW43ThirdModel.OnThirdLoginListener() {
                    @Override
                    public void onThirdLoginCallback(int code, String msg, LoginControlInfo user) {
                        hideLoading();
                        sdkOnLoginResult(code, msg, user);
                    }
                });
            }
        } else {
            sdkOnLoginResult(code, msg, null);
        }
    }

    /**
     * Requires ISLOGIN; otherwise a toast is shown and nothing else happens. Official builds open
     * a new pay dialog on each call. Channel builds first create a server order; on 200 the order
     * id is written into payInfo.extra before PayCenter.pay, and on any other code nothing further
     * is called.
     */
    @Override
    public void doPay(Activity activity, final PayInfoEntity payInfo) {

        if (ISLOGIN) {
            if (GameInfo.getInstance().isOfficial()) {
                W43PayDialog payDialog = new W43PayDialog(activity, payInfo);
                payDialog.show();
            } else {
                // The loading dialog is hidden in the order callback whatever the result.
                showLoading(mActivity);
                thirdModel.thirdPayOrder(payInfo, new IW43ThirdModel.OnThirdPayOrderListener() {
                    @Override
                    public void onThirdPayOrderCallback(int code, String msg, String order_id) {
                        hideLoading();
                        if (code == 200) {
                            payInfo.extra = order_id;
                            PayCenter.getInstance().pay(payInfo);
                        }
                    }
                });
            }
        } else {
            ToastUtil.showLongToast("请登录后再操作! ");
        }
    }

    /**
     * Held so that a doLogin call while the dialog is visible is ignored; onDestroyUserDialog
     * drops it so the next login builds a fresh one.
     */
    private W43LoginDialog userDialog = null;

    /**
     * The first LEVEL_UP submission increments level_up and is dropped entirely when role_id is
     * empty or "0". For example, with level_up at 0 and role_id "0", the counter becomes 1 and the
     * method returns; the next LEVEL_UP with "0" goes through. A first LEVEL_UP with a real role
     * id passes as well.
     */
    @Override
    public void subUserInfo(final RoleTypeEntity type, final SubRoleEntity roleInfo) {
        if (type == RoleTypeEntity.LEVEL_UP && level_up < 1) {
            level_up++;
            if (roleInfo.role_id.isEmpty() || "0".equals(roleInfo.role_id)) {
                return;
            }
        }

        // The VIP float flag is reset on every submission. The VIP dialog appears only on LOGIN,
        // when the stored VIP URL is non-empty, equals the server config URL, and the display
        // check returns true.
        LoginControlInfo.getInstance().setVip_activity_foat_show(false);
        String vipActivityUrl = SpHelperUtil.getString(SPConstantKey.VIP_ACTIVITY, "");
        if (!TextUtils.isEmpty(vipActivityUrl) && type == RoleTypeEntity.LOGIN) {
            if (vipActivityUrl.equals(ConfigInfo.getInstance().getVip_activity_url())) {
                initModel.activityDisplay(vipActivityUrl, new IW43InitModel.OnActivityDisplayListener() {
                    @Override
                    public void onActivityDisplayCallback(boolean status) {
                        if (status) {
                            LoginControlInfo.getInstance().setVip_activity_foat_show(true);
                            new W43VipActivityDialog(AppInfo.getInstance().getActivity()).show();
                        }
                    }
                });
            }
        }
        if (roleModel == null) {
            roleModel = new W43RoleModel();
        }
        // On a successful LOGIN submission, remind stats are fetched and the float remind view is
        // refreshed and shown. Other types and failures end here.
        roleModel.submitRoleInfo(type, roleInfo, new IW43RoleModel.OnSubmitRoleInfoListener() {
            @Override
            public void onSubmitRoleInfoCallback(int code, String message) {
                if (code == 200 && type == RoleTypeEntity.LOGIN) {
                    roleModel.remindStat(new IW43RoleModel.OnRemindStatListener() {
                        @Override
                        public void onRemindStatCallback() {
                            FloatManager.getInstance().updateRemindStatData();
                            FloatManager.getInstance().showRemind();
                        }
                    });
                }
            }
        });
        // UserCenter receives the submission right after the server request starts, without
        // waiting for its result.
        UserCenter.getInstance().submitExtraData(type, roleInfo);
    }

    /**
     * Channel builds log out through UserCenter. Official builds log out locally at once, without
     * a server call.
     */
    @Override
    public void doLogout(Activity activity) {
        if (!GameInfo.getInstance().isOfficial()) {
            UserCenter.getInstance().logout();
        } else {
            doLogout(activity, "");
        }
    }

    public void doLogout(Activity activity, String msg) {

        // An empty message is replaced with the default success text before the logout callback
        // runs with 200.
        sdkOnLogoutResult(200, TextUtils.isEmpty(msg) ? "注销成功" : msg);
    }

    /**
     * Official builds show the SDK float view on the given activity; channel builds ask UserCenter
     * for its float window.
     */
    @Override
    public void showFloat(Activity activity) {
        if (GameInfo.getInstance().isOfficial()) {
            FloatManager.getInstance().showView(activity);
        } else {
            UserCenter.getInstance().showSdkFloatWindow();
        }
    }

    /**
     * Mirrors showFloat: either the SDK float view or the channel float window is hidden.
     */
    @Override
    public void hideFloat() {
        if (GameInfo.getInstance().isOfficial()) {
            FloatManager.getInstance().hideView();
        } else {
            UserCenter.getInstance().hideSdkFloatWindow();
        }
    }

    /**
     * In official builds the binding dialog is attached to mActivity, not to the activity passed
     * in.
     */
    @Override
    public void doBindPhone(Activity activity, int type) {
        if (GameInfo.getInstance().isOfficial()) {
            new W43BindingPhoneDialog(mActivity, type).show();
        } else {
            UserCenter.getInstance().bindingPhone();
        }
    }

    /**
     * In official builds the change-phone dialog is attached to mActivity; channel builds delegate
     * to UserCenter.
     */
    @Override
    public void doChangePhone(Activity activity) {
        if (GameInfo.getInstance().isOfficial()) {
            new W43ChangePhoneDialog(mActivity).show();
        } else {
            UserCenter.getInstance().changePhone();
        }
    }

    /**
     * Official builds use the CP-triggered real-name type; channel builds delegate to UserCenter's
     * real-name registration.
     */
    @Override
    public void doRealNameAuth(Activity activity) {
        if (GameInfo.getInstance().isOfficial()) {
            doRealNameAuth(activity, W43Constant.REALNAME_CP);
        } else {
            UserCenter.getInstance().realNameRegister();
        }
    }

    /**
     * Dismisses any previous real-name dialog. The account type checks isReal_auth, and every
     * other type checks isIdentity. If the check already passes, no dialog is built and
     * realNameDialog stays null, so a caller that uses the dialog afterwards, as sdkOnLoginResult
     * does, must have tested the same condition first.
     */
    public void doRealNameAuth(Activity activity, int type) {

        if (GameInfo.getInstance().isOfficial()) {
            if (realNameDialog != null) {
                realNameDialog.dismiss();
                realNameDialog = null;
            }
            boolean isNopass = type == W43Constant.REALNAME_ACCOUNT ? !LoginControlInfo.getInstance().isReal_auth() : !LoginControlInfo.getInstance().isIdentity();
            if (isNopass) {
                realNameDialog = new W43RealNameDialog(activity, type);
                realNameDialog.show();
            }
        } else {
            UserCenter.getInstance().realNameRegister();
        }
    }

    /**
     * Official builds show the SDK's confirm dialog; channel builds hand exit to UserCenter.
     */
    public void showExitDialog() {
        if (GameInfo.getInstance().isOfficial()) {
            exitSDKDialog();
        } else {
            UserCenter.getInstance().exit();
        }

    }

    /**
     * Built on mActivity's UI thread, so it can be called from any thread. Cancel only dismisses
     * the dialog; confirm runs exitSDK, which finishes all tracked activities and ends the
     * process.
     */
    public void exitSDKDialog() {

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                CommonDialog.CommonBuilder builder = new CommonDialog.CommonBuilder(mActivity);
                builder.setTitle("");
                builder.setContent("确定要退出游戏吗？");
                builder.setLeftcontent("取消").setRightcontent("确定");
                builder.setLeftListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                }).setRightListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        exitSDK();
                        dialog.dismiss();
                        mActivity.finish();
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                });
                builder.setRightColor(Color.TRANSPARENT);
                builder.create().show();
            }
        });

    }

    /**
     * Clears the init flag and, for official builds, the float views. It then finishes every
     * tracked activity, finishes mActivity too if its intent carries IsExist true, and ends the
     * process with System.exit(0).
     */
    public void exitSDK() {
        L.i(L.TAG, "sdk exit game");
        isInitSdk = false;
        if (null != W43SDK.getInstance().listener) {
        }
        if (GameInfo.getInstance().isOfficial()) {
            FloatManager.getInstance().clearAll();
        }
        finishAllActivity();
        boolean exist = mActivity.getIntent().getBooleanExtra("IsExist", false);
        if (exist) {
            mActivity.finish();
        }
        System.exit(0);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Relays every interstitial event to the game callback with ad type 1 and the event name. The
     * last argument is the error text for failures and the request id otherwise.
     */
    public void showInteractionAd(String ad_id, String price, final W43AdVideoCallback callback) {
        ADVideoCenter.showInteractionAd(ad_id, price, new ADVideoProxyListener.InteractionListener() {
            @Override
            public void onInterstitialAdLoadFail(String tag, String error) {
                callback.onAdVideoResult(1, tag, "onInterstitialAdLoadFail", error);
            }


            @Override
            public void onInterstitialAdShow(String tag, String requestId) {
                callback.onAdVideoResult(1, tag, "onInterstitialAdShow", requestId);
            }

            @Override
            public void onInterstitialAdVideoStart(String tag, String requestId) {
                callback.onAdVideoResult(1, tag, "onInterstitialAdVideoStart", requestId);
            }

            @Override
            public void onInterstitialAdVideoEnd(String tag, String requestId) {
                callback.onAdVideoResult(1, tag, "onInterstitialAdVideoEnd", requestId);
            }

            @Override
            public void onInterstitialAdVideoError(String tag, String error) {
                callback.onAdVideoResult(1, tag, "onInterstitialAdVideoError", error);
            }


            @Override
            public void onInterstitialAdClose(String tag, String requestId) {
                callback.onAdVideoResult(1, tag, "onInterstitialAdClose", requestId);
            }

            @Override
            public void onInterstitialAdClicked(String tag, String requestId) {
                callback.onAdVideoResult(1, tag, "onInterstitialAdClicked", requestId);
            }
        });
    }

    /**
     * Same relay as showInteractionAd, but with ad type 2 for the rewarded full-screen video. The
     * onReward event passes its second argument through unchanged.
     */
    public void showRewardFullScreenVideoAd(String ad_id, String price, final W43AdVideoCallback callback) {
        ADVideoCenter.showRewardFullScreenVideoAd(ad_id, price, new ADVideoProxyListener.FullScreenVideoAdInteractionListener() {
            @Override
            public void onRewardedVideoAdFailed(String tag, String error) {
                callback.onAdVideoResult(2, tag, "onRewardedVideoAdFailed", error);
            }


            @Override
            public void onRewardedVideoAdPlayStart(String tag, String requestId) {
                callback.onAdVideoResult(2, tag, "onRewardedVideoAdPlayStart", requestId);
            }

            @Override
            public void onRewardedVideoAdPlayEnd(String tag, String requestId) {
                callback.onAdVideoResult(2, tag, "onRewardedVideoAdPlayEnd", requestId);
            }

            @Override
            public void onRewardedVideoAdPlayFailed(String tag, String error) {
                callback.onAdVideoResult(2, tag, "onRewardedVideoAdPlayFailed", error);
            }


            @Override
            public void onRewardedVideoAdClosed(String tag, String requestId) {
                callback.onAdVideoResult(2, tag, "onRewardedVideoAdClosed", requestId);
            }

            @Override
            public void onRewardedVideoAdPlayClicked(String tag, String requestId) {
                callback.onAdVideoResult(2, tag, "onRewardedVideoAdPlayClicked", requestId);
            }

            @Override
            public void onReward(String tag, String error) {
                callback.onAdVideoResult(2, tag, "onReward", error);
            }
        });
    }

    /**
     * Makes this activity current, both here and in AppInfo, before forwarding create to the
     * callbacks, the ad centers and the float manager.
     */
    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        mActivity = activity;
        AppInfo.getInstance().setActivity(mActivity);
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.onCreate(savedInstanceState);
            }
        }
        ADCenter.onCreate();
        ADVideoCenter.onCreate();
        FloatManager.getInstance().onCreate();
    }

    @Override
    public void onStart(Activity activity) {
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.onStart();
            }
        }
    }

    /**
     * Forwards resume to the activity callbacks first, then the ad centers, then the float
     * manager.
     */
    @Override
    public void onResume(Activity activity) {
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.onResume();
            }
        }
        ADCenter.onResume();
        ADVideoCenter.onResume();
        FloatManager.getInstance().onResume();
    }

    /**
     * Forwards pause in the same order as onResume.
     */
    @Override
    public void onPause(Activity activity) {
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.onPause();
            }
        }
        ADCenter.onPause();
        ADVideoCenter.onPause();
        FloatManager.getInstance().onPause();
    }

    /**
     * Forwards stop to the callbacks and ad centers; the float manager is not told.
     */
    @Override
    public void onStop(Activity activity) {
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.onStop();
            }
        }
        ADCenter.onStop();
        ADVideoCenter.onStop();
    }

    /**
     * Forwards destroy, then releases and nulls every model and clears login info, plus the float
     * views for official builds. isInitSdk is left as it is, so a later config recreates initModel
     * but skips the server request.
     */
    @Override
    public void onDestroy(Activity activity) {
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.onDestroy();
            }
        }
        ADCenter.onDestroy();
        ADVideoCenter.onDestroy();
        if (initModel != null) {
            initModel.onDestroyMode();
            initModel = null;
        }
        if (roleModel != null) {
            roleModel.onDestroyMode();
            roleModel = null;
        }
        if (componenModel != null) {
            componenModel.onDestroyMode();
            componenModel = null;

        }
        if (checkPayStatusModel != null) {
            checkPayStatusModel.onDestroyMode();
            checkPayStatusModel = null;

        }
        if (thirdModel != null) {
            thirdModel.onDestroyMode();
            thirdModel = null;
        }
        LoginControlInfo.getInstance().clearAll();
        if (GameInfo.getInstance().isOfficial()) {
            FloatManager.getInstance().clearAll();
        }
        FloatManager.getInstance().onDestroy();
    }

    @Override
    public void onRestart(Activity activity) {
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.onRestart();
            }
        }
    }

    @Override
    public void onBackPressed(Activity activity) {
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.onBackPressed();
            }
        }
    }

    @Override
    public void onNewIntent(Intent newIntent) {
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.onNewIntent(newIntent);
            }
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Forwards the permission result as onRequestPermissionsResult to each registered activity
     * callback.
     */
    @Override
    public void onPermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    /**
     * 初始化回调
     *
     * @param configCode
     * @param configMsg
     */
    public void sdkOnInitResult(final int configCode, final String configMsg) {

        // Second half of official init. It sets isLoadSdk, waits for the device ids, marks the bug
        // plugin complete, then activates. On success it runs the update check and reports the
        // config code to the game only after that check; on failure it reports the config code at
        // once and toasts the activation message. Folder creation does not wait for either result.
        isLoadSdk = true;
        showLoading(mActivity, "初始化中...", false);
        //oaid之前
        Log.i(L.TAG, "initOaid前");
        AppInfo.getInstance().initOaid(new MdidProxyListener.OnAppInfoListener() {
            @Override
            public void onIdsAvalid() {
                BugCenter.initComplete();
                Log.i(L.TAG, "initOaid后");
                // Activation runs only after the device-id callback, and the splash download
                // starts whatever the activation status is.
                initModel.active(new IW43InitModel.OnActiveListener() {
                    @Override
                    public void onActiveCallback(boolean status, String msg) {
                        initModel.onSplashDownLoad();
                        Log.i(L.TAG, "激活" + msg);
                        hideLoading();
                        if (status) {
                            showLoading(mActivity, "初始化中", false);
                            updateVersion(mActivity, W43Constant.UPDATE_API, new OnUpdateVersionListener() {
                                @Override
                                public void onUpdateVersionCallback(boolean result) {
                                    hideLoading();
                                    if (GameInfo.getInstance().isOfficial()) {
                                        // Ad plugins are told init is complete only for official
                                        // builds, and only when activation succeeded.
                                        ADCenter.initComplete();
                                        ADVideoCenter.initComplete();
                                    }
                                    W43SDK.getInstance().listener.onInitResult(configCode, configMsg);
                                    boolean autoLogin = AppInfo.getInstance().getAutoLogin();
                                    // Auto-login runs only when config returned 200 and auto-login
                                    // is enabled.
                                    if (configCode == 200 && autoLogin) {
                                        doLogin(mActivity);
                                    }
                                    if (configCode != 200) {
                                        // A failed config is shown as a toast after the game has
                                        // already received its code.
                                        ToastUtil.showLongToast(configMsg);
                                    }
                                }
                            });
                        } else {
                            W43SDK.getInstance().listener.onInitResult(configCode, configMsg);
                            ToastUtil.showLongToast(msg);
                        }
                        // Checked right after the update check starts, so folder creation can run
                        // before the update result arrives.
                        boolean isGranted = PermissionUtils.isGranted(AppInfo.getInstance().getActivity(), Manifest.permission_group.STORAGE);
                        if (configCode == 200 && isGranted) {
                            createOrExistsDir();
                        }
                    }
                });
            }
        });
    }

    /**
     * 注册回调
     *
     * @param code
     * @param msg
     */
    public void sdkOnRegisterResult(int code, String msg, LoginControlInfo loginControlInfo) {
        // Only a 200 result is handled: a mobile registration event is sent, then the normal login
        // flow runs. Any other code is not passed to the game.
        if (code == 200) {
            ADCenter.onRegister("mobile", true);
            sdkOnLoginResult(code, msg, loginControlInfo);
        }
    }

    /**
     * 登录回调
     *
     * @param code
     * @param msg
     */
    public void sdkOnLoginResult(final int code, final String msg, final LoginControlInfo user) {
        // An empty LoginBean is reported when no user is given; otherwise the bean carries the
        // user's name and token.
        LoginBean bean;
        if (user == null) {
            bean = new LoginBean();
        } else {
            bean = new LoginBean(user.getUsername(), user.getToken());
        }
        if (code == 200) {
            // The activity-display flag is fetched in the background; login reporting does not
            // wait for it.
            initModel.activityDisplay(ConfigInfo.getInstance().getActivity_url(), new IW43InitModel.OnActivityDisplayListener() {
                @Override
                public void onActivityDisplayCallback(boolean status) {
                    ConfigInfo.getInstance().setDisplay(status);
                }
            });

            // The flag is set and the float shown before any real-name or age gate, so they stay
            // set even when -1 is reported below.
            ISLOGIN = true;
            showFloat(AppInfo.getInstance().getActivity());
            // A server action of "register" also sends the mobile registration event to the ad
            // plugin.
            if ("register".equals(user.getAction())) {
                ADCenter.onRegister("mobile", true);
            }
            ADCenter.onLogin(user.getUsername());
            // Official builds first run the bind popup check, then the real-name gate. Without
            // identity, the dialog is shown unless verification is ignored, and the result is
            // reported on its dismissal. In mandatory mode a minor, whether just verified or
            // already verified, gets -1 with no bean; every other case reports the original code
            // and bean.
            if (GameInfo.getInstance().isOfficial()) {
                //判断是否需要绑定手机号码弹窗
                bindPopupCheck(user);
                if (!LoginControlInfo.getInstance().isIdentity()) {
                    if (ConfigInfo.getInstance().getName_verify() != W43Constant.NAME_VERIFY_NEGLECT) {
                        doRealNameAuth(mActivity, W43Constant.REALNAME_LOGIN);
                        realNameDialog.setOnRealNameDismissListener(new W43RealNameDialog.OnRealNameDismissListener() {
                            @Override
                            public void onRealNameDismissListener(boolean isAdult) {
                                if (ConfigInfo.getInstance().getName_verify() == W43Constant.NAME_VERIFY_MANDATORY && !isAdult) {
                                    ToastUtil.showLongToast("未满18周岁不可登录");
                                    W43SDK.getInstance().listener.onLoginResult(-1, "未满18周岁不可登录", null);
                                } else {
                                    W43SDK.getInstance().listener.onLoginResult(code, msg, bean);
                                }
                            }
                        });
                    } else {
                        W43SDK.getInstance().listener.onLoginResult(code, msg, bean);
                    }
                } else {//已经实名
                    if (ConfigInfo.getInstance().getName_verify() == W43Constant.NAME_VERIFY_MANDATORY && !user.isIs_adult()) {
                        ToastUtil.showLongToast("未满18周岁不可登录");
                        W43SDK.getInstance().listener.onLoginResult(-1, "未满18周岁不可登录", null);
                    } else {
                        W43SDK.getInstance().listener.onLoginResult(code, msg, bean);
                    }
                }
            } else {
                W43SDK.getInstance().listener.onLoginResult(code, msg, bean);
            }
        } else {
            //失败
            W43SDK.getInstance().listener.onLoginResult(code, msg, bean);
        }


    }

    /**
     * 绑定弹窗检查
     */
    public void bindPopupCheck(final LoginControlInfo user) {
        // Runs only when the server enables the check and the phone is not bound. Per account, the
        // last days or section value that triggered the popup is stored, and the popup shows again
        // only when the server value changes. For example, days 3 with stored 3 shows nothing,
        // while stored 1 shows the dialog and saves 3. An account with no stored record always
        // gets the dialog for a known type.
        if (ConfigInfo.getInstance().isCheck_bind_popup() && !user.isBind_phone()) {
            initModel.bindPopupCheck(user.getToken(), new IW43InitModel.OnBindPopupCheckListener() {
                @Override
                public void onBindPopupCheckCallback(LoginControlInfo.BindPopup bindPopupBean) {
                    if (bindPopupBean != null) {
                        if (bindPopupBean.isPopup()) {
                            String type = bindPopupBean.getType();
                            int days = bindPopupBean.getDays();
                            int section = bindPopupBean.getSection();
                            JSONArray array = SpHelperUtil.obtainAcctDaysSection();
                            if (array.length() > 0) {
                                for (int i = 0; i < array.length(); i++) {
                                    try {

                                        JSONObject jo = array.getJSONObject(i);
                                        if (jo.optString("account").equals(user.getUsername())) {
                                            //如果有对应account
                                            if ("days_after_register".equals(type)) {
                                                //如果存储的days不等于bindPopupBean返回的 days
                                                if (jo.optInt("days", -1) != days) {
                                                    getInstance().doBindPhone(AppInfo.getInstance().getActivity(), W43Constant.BINDINGPHONE_LOGIN);
                                                    SpHelperUtil.saveAcctDaysSection(user.getUsername(), "days", days);
                                                }
                                            } else if ("amount".equals(type)) {
                                                //如果存储的section不等于bindPopupBean返回的 section
                                                if (jo.optInt("section", -1) != section) {
                                                    getInstance().doBindPhone(AppInfo.getInstance().getActivity(), W43Constant.BINDINGPHONE_LOGIN);
                                                    SpHelperUtil.saveAcctDaysSection(user.getUsername(), "section", section);
                                                }
                                            }
                                            // Once the account's record is found, the scan stops
                                            // even if the type is neither known value.
                                            return;
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            if ("days_after_register".equals(type)) {
                                getInstance().doBindPhone(AppInfo.getInstance().getActivity(), W43Constant.BINDINGPHONE_LOGIN);
                                SpHelperUtil.saveAcctDaysSection(user.getUsername(), "days", days);
                            } else if ("amount".equals(type)) {
                                getInstance().doBindPhone(AppInfo.getInstance().getActivity(), W43Constant.BINDINGPHONE_LOGIN);
                                SpHelperUtil.saveAcctDaysSection(user.getUsername(), "section", section);
                            }
                        }
                    }
                }
            });
        }
    }


    /**
     * 切换账号回调
     *
     * @param code
     * @param msg
     */
    public void sdkOnSwitchLoginResult(final int code, String msg) {
        // Passed straight to the switch-login callback registered on W43SDK.
        W43SDK.getInstance().switchLoginCallback.onSwitchLoginResult(code, msg);
    }

    /**
     * 注销回调
     *
     * @param code
     * @param msg
     */
    public void sdkOnLogoutResult(int code, String msg) {
        // On 200 the login flag, float view, quick-login marks, login info and role info are
        // cleared. The game listener is called whatever the code. level_up is reset in every case,
        // so the next first LEVEL_UP is screened again.
        if (code == 200) {
            if (!TextUtils.isEmpty(msg)) {
                ToastUtil.showShortToast(msg);
            }
            ISLOGIN = false;
            hideFloat();
            SpHelperUtil.cleanQuikLogin();
            LoginControlInfo.getInstance().clearAll();
            RoleInfo.getInstance().clearAll();
            if (GameInfo.getInstance().isOfficial()) {
                FloatManager.getInstance().clearAll();
            }
        }
        W43SDK.getInstance().listener.onLogoutResult(code, msg);
        level_up = 0;
    }

    /**
     * 支付结果回调
     *
     * @param order_id
     * @param amount
     */
    public void sdkOnOrderResult(String order_id, String amount) {
        //检查支付结果
        if (checkPayStatusModel == null) {
            checkPayStatusModel = new W43CheckPayStatusModel();
        }
        // The pay checker is created on first use and handed initModel, then the ad plugin is told
        // of the checkout without waiting for the check.
        checkPayStatusModel.checkPayResult(order_id, amount, initModel);
        ADCenter.onCheckout();
    }

    /**
     * 广告sdk回调
     *
     * @param tag
     * @param amount
     */
    public void sdkOnPayOrderStatusCallback(String tag, float amount) {
        // The tag and amount are passed straight to the ad plugin.
        ADCenter.onPay(tag, amount);
    }


    /**
     * 实名回调
     *
     * @param code
     * @param msg
     */
    public void sdkOnRealNameResult(int code, String msg, Boolean isAdult) {
        // Only the code and message reach the game listener; isAdult is not forwarded.
        W43SDK.getInstance().listener.onRealNameAuth(code, msg);
    }

    public void setActivityCallback(IActivityCallback callback) {

        // Null and already-registered callbacks are ignored, so each callback receives each event
        // once.
        if (!activityCallbacks.contains(callback) && callback != null) {
            activityCallbacks.add(callback);
        }
    }

    /**
     * 提交上报
     *
     * @param map
     */
    public void sdkReport(Map<String, String> map) {
        // The report model is created on first use and reused until onDestroy releases it.
        if (componenModel == null) {
            componenModel = new W43ComponenModel();
        }
        componenModel.sdkReport(map);
    }

    /**
     * Uses the default "加载中..." text and cannot be cancelled.
     */
    public void showLoading(Context context) {
        showLoading(context, "加载中...", false);
    }

    /**
     * The context must be an Activity because of the cast. message and cancelable take effect only
     * when a new dialog is built.
     */
    public void showLoading(final Context context, final String message, final boolean cancelable) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(context, message, cancelable);
                }
                loadingDialog.show();
            }
        });
    }

    public void hideLoading() {

        // Posted to mActivity's UI thread. The dialog is nulled after dismissal so that the next
        // show builds one with its own message.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
            }
        });

    }

    /**
     * The stack is created on first use; duplicates are not filtered.
     */
    public void addActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<>();
        }
        activityStack.add(activity);
    }

    /**
     * Finishes the tracked activities in insertion order, skipping null entries, then empties the
     * stack.
     */
    public void finishAllActivity() {
        if (activityStack != null) {
            int size = activityStack.size();
            for (int i = 0; i < size; i++) {
                if (null != activityStack.get(i)) {
                    activityStack.get(i).finish();
                }
            }
            activityStack.clear();
        }
    }

    /**
     * Removes the activity from the stack and finishes it unless it is already finishing. Any
     * exception, including the one raised when no activity was ever added and the stack is still
     * null, is swallowed.
     */
    public void finishActivity(Activity activity) {
        try {
            activityStack.remove(activity);
            if ((activity != null) && (!activity.isFinishing())) {
                activity.finish();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Dismisses and drops the login dialog so that the next doLogin builds a new one.
     */
    public void onDestroyUserDialog() {
        if (userDialog != null) {
            userDialog.dismiss();
            userDialog = null;
        }
    }
}
