/*
 * Holds process-wide app context for the SDK: the Application, the current Activity, the
 * developer's SDKParams and lazily read package details. init must run first; the version, package
 * and target-SDK getters read and cache values from the PackageInfo it loads. initOaid asks
 * MdidCenter for device ids and writes OAID, VAID and AAID into shared preferences, where
 * DeviceInfo's getters later read them. The flag getters read developer switches from SDKParams,
 * and getDebugMode also probes for an installed activity, caching its answer.
 */
package com.obtazo.sdk.sdk_core.module.inner.info;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.TextUtils;

import com.obtazo.sdk.sdk_core.genneral.utils.SDKParams;
import com.obtazo.sdk.sdk_core.genneral.utils.sp.SPConstantKey;
import com.obtazo.sdk.sdk_core.genneral.utils.sp.SpHelperUtil;
import com.obtazo.sdk.sdk_core.module.plugin.mdid.MdidCenter;
import com.obtazo.sdk.sdk_core.module.plugin.mdid.MdidProxyListener;

import org.json.JSONObject;

public class AppInfo {
    private static AppInfo appInfo;

    /**
     * Created on the first call under a class lock, then the same instance is returned for the
     * life of the process.
     */
    public static AppInfo getInstance() {
        if (appInfo == null) {
            synchronized (AppInfo.class) {
                if (appInfo == null) {
                    appInfo = new AppInfo();
                }
            }
        }
        return appInfo;
    }

    private Activity activity;
    private Application application;
    private PackageInfo packageInfo;
    private String appName;
    private String packageName;
    private int targetSdkVerion;
    private String versionName;
    private long versionCode;
    private String sdkVersionName;

    private SDKParams developInfo;

    /**
     * Three states: -1 means not yet decided, 1 means debug on, 0 means debug off. getDebugMode
     * fills it on its first call.
     */
    private int isDebugMode = -1;


    public void init(Application application, SDKParams developInfo) {
        this.application = application;
        this.developInfo = developInfo;
        // Runs before the package lookup so the preferences helper is ready for any later
        // SpHelperUtil read or write, including the ones in initOaid.
        SpHelperUtil.initSharePreference(application);

        // Any exception here is only printed. packageInfo then stays null, and the version,
        // package-name and target-SDK getters return 0 or null instead of failing.
        try {
            PackageManager packageManager = application.getPackageManager();
            appName = getApplicationName(application);
            packageInfo = packageManager.getPackageInfo(application.getPackageName(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void initOaid(final MdidProxyListener.OnAppInfoListener listener) {
        // Posts the listener one second later on the calling thread's Looper, whether or not the
        // id callback below has fired, so the listener cannot assume the ids are stored yet.
        // Handler() needs the calling thread to have a Looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onIdsAvalid();
            }
        },1000);
        MdidCenter.initComplete(application, new MdidProxyListener.OnMdidProxyListener() {
            @Override
            public void onIdsAvalid(String ids) {
                // A null or empty result leaves previously stored ids untouched. optString writes
                // an empty string for any key missing from the JSON.
                if(!TextUtils.isEmpty(ids)) {
                    try {
                        JSONObject object = new JSONObject(ids);
                        SpHelperUtil.putString(SPConstantKey.OAID, object.optString("OAID"));
                        SpHelperUtil.putString(SPConstantKey.VAID, object.optString("VAID"));
                        SpHelperUtil.putString(SPConstantKey.AAID, object.optString("AAID"));
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        });



    }


    public Application getApplication() {
        return application;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return this.activity;
    }


    public SDKParams getSDKParams() {
        return developInfo;
    }

    /**
     * 判断是否是支持Debug模式
     *
     * @return
     */
    public boolean getDebugMode() {
        boolean is_DebugModel = true;
        // The decision is made once: the activity probe wins; otherwise a DebugMode entry equal to
        // "true" in any letter case turns debug on; otherwise it is off. For example, DebugMode
        // "TRUE" sets 1, and every later call returns true without reading the params again.
        if (isDebugMode == -1) {
            if (isActivityExists("com.l2yc.openlog", "com.l2yc.activity.MainActivity")) {
                is_DebugModel = true;
                isDebugMode = 1;
            } else {
                if (developInfo != null && developInfo.contains("DebugMode")) {
                    String show = developInfo.getString("DebugMode");
                    is_DebugModel = "true".equalsIgnoreCase(show);
                    isDebugMode = is_DebugModel ? 1 : 0;
                } else {
                    isDebugMode = 0;
                    is_DebugModel = false;
                }
            }
        } else {
            is_DebugModel = isDebugMode == 1;
        }
        return is_DebugModel;
    }

    public String getSDKVersionName() {
        if (TextUtils.isEmpty(sdkVersionName)) {
            sdkVersionName = "1.6.1";
        }
        return sdkVersionName;
    }

    public long getVersionCode() {
        // Zero means not yet read, so the value is copied from packageInfo once. A genuine version
        // code of 0 is re-read on each call, which returns the same number.
        if (versionCode == 0 && packageInfo != null) {
            versionCode = packageInfo.versionCode;
        }
        return versionCode;
    }

    public String getVersionName() {
        if (TextUtils.isEmpty(versionName) && packageInfo != null) {
            versionName = packageInfo.versionName;
        }
        return versionName;
    }

    public String getAppName() {
        if (TextUtils.isEmpty(appName)) {
            appName = getApplicationName(application);
        }
        return appName;
    }

    public String getPackageName() {
        if (TextUtils.isEmpty(packageName) && packageInfo != null) {
            packageName = packageInfo.packageName;
        }
        return packageName;
    }

    public int getTargetSdkVerion() {
        if (targetSdkVerion == 0 && packageInfo != null) {
            targetSdkVerion = packageInfo.applicationInfo.targetSdkVersion;
        }
        return targetSdkVerion;
    }

    public static String getApplicationName(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        // Uses the label resource when labelRes is non-zero; otherwise it uses the plain label
        // text.
        return stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);
    }

    public static String getApkPath(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            if (info == null) {
                return null;
            }
            return info.sourceDir;
        } catch (Throwable throwable) {
            return null;
        }
    }


    /**
     * 判断App是否存在
     *
     * @param packageName
     * @param className
     * @return
     */
    public boolean isActivityExists(String packageName, String className) {
        Intent intent = new Intent();
        intent.setClassName(packageName, className);
        // Requires init to have set the application. All three package-manager lookups must find
        // the component, and the expression stops at the first one that comes back empty.
        return application.getPackageManager().resolveActivity(intent, 0) != null &&     //查找最匹配的Activity
                intent.resolveActivity(application.getPackageManager()) != null &&      //查找默认符合条件的Activity的方法
                application.getPackageManager().queryIntentActivities(intent, 0).size() != 0;          //返回所有符合条件的Activity
    }


    /**
     * 判断是否关闭权限申请
     *
     * @return
     */
    public boolean isClosePermission() {
        // Off unless developInfo has a Close_Permission entry equal to "true" ignoring case. A
        // missing entry, null params or any other text gives false, and getAutoLogin applies the
        // same rule to Auto_Login.
        boolean is_close_permission = false;
        if (developInfo != null && developInfo.contains("Close_Permission")) {
            String show = developInfo.getString("Close_Permission");
            is_close_permission = "true".equalsIgnoreCase(show);
        }
        return is_close_permission;
    }

    /**
     * 游客是否自动登陆
     *
     * @return
     */
    public boolean getAutoLogin() {
        boolean is_auto_login = false;
        if (developInfo != null && developInfo.contains("Auto_Login")) {
            String show = developInfo.getString("Auto_Login");
            is_auto_login = "true".equalsIgnoreCase(show);
        }
        return is_auto_login;
    }

}
