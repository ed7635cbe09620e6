/*
 * Single public entry point for the game: a lazily created singleton whose methods forward each
 * call, unchanged, to the ServerApi singleton. It also keeps the game's two callbacks in public
 * fields. Application hooks, Activity lifecycle events, login, payment, role reporting, the
 * floating view and the exit dialog all use the same one-line forwarding, so no logic runs in this
 * class itself.
 */
package com.obtazo.sdk.sdk_core.module;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.obtazo.sdk.sdk_core.module.entity.PayInfoEntity;
import com.obtazo.sdk.sdk_core.module.entity.RoleTypeEntity;
import com.obtazo.sdk.sdk_core.module.entity.SubRoleEntity;
import com.obtazo.sdk.sdk_core.module.inner.ServerApi;

/**
 * 描述: sdk对外接口，每个调用转给ServerApi
 */
public class W43SDK {

    /**
     * Created on the first getInstance call and never cleared afterwards.
     */
    private static W43SDK instance;

    /**
     * The game's callback, set by initSDK. ServerApi reports init, login, logout and real-name
     * results to it.
     */
    public W43Callback listener;

    /**
     * Receives the result of an account switch. When it is null, the account center logs out and
     * opens the login again instead.
     */
    public SwitchLoginCallback switchLoginCallback;

    private W43SDK() {
    }

    /**
     * The outer check skips locking once the instance exists. The inner check, under the class
     * lock, makes two threads that race on the first call end up with one instance.
     */
    public static W43SDK getInstance() {
        if (null == instance) {
            synchronized (W43SDK.class) {
                if (null == instance) {
                    instance = new W43SDK();
                }
            }
        }
        return instance;
    }

    /**
     * The application and context are passed through unchanged; nothing is stored here.
     */
    public void onAppAttachBaseContext(Application application, Context context) {
        ServerApi.getInstance().onAppAttachBaseContext(application, context);
    }

    public void onAppCreate(Application application) {
        ServerApi.getInstance().onAppCreate(application);
    }

    public void onAppConfigurationChanged(Application application, Configuration newConfig) {
        ServerApi.getInstance().onAppConfigurationChanged(application, newConfig);
    }

    public void onTerminate() {
        ServerApi.getInstance().onTerminate();
    }

    /**
     * The callback is kept before init starts, since every result is reported to it.
     */
    public void initSDK(Activity activity, W43Callback callback) {
        this.listener = callback;
        ServerApi.getInstance().initSDK(activity);
    }

    public void doLogin(Activity activity) {
        ServerApi.getInstance().doLogin(activity);
    }

    public void doLogout(Activity activity) {
        ServerApi.getInstance().doLogout(activity);
    }

    public void doPay(Activity activity, PayInfoEntity payInfo) {
        ServerApi.getInstance().doPay(activity, payInfo);
    }

    /**
     * Forwarded without checks, so type and roleInfo reach ServerApi even when they are null.
     */
    public void subUserInfo(RoleTypeEntity type, SubRoleEntity roleInfo) {
        ServerApi.getInstance().subUserInfo(type, roleInfo);
    }

    public void showFloat(Activity activity) {
        ServerApi.getInstance().showFloat(activity);
    }

    public void hideFloat() {
        ServerApi.getInstance().hideFloat();
    }

    public void showExitDialog() {
        ServerApi.getInstance().showExitDialog();
    }

    /**
     * Activity lifecycle relays: each one passes its Activity to the matching ServerApi method and
     * returns nothing to the caller.
     */
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        ServerApi.getInstance().onCreate(activity, savedInstanceState);
    }

    public void onStart(Activity activity) {
        ServerApi.getInstance().onStart(activity);
    }

    public void onResume(Activity activity) {
        ServerApi.getInstance().onResume(activity);
    }

    public void onPause(Activity activity) {
        ServerApi.getInstance().onPause(activity);
    }

    public void onStop(Activity activity) {
        ServerApi.getInstance().onStop(activity);
    }

    public void onRestart(Activity activity) {
        ServerApi.getInstance().onRestart(activity);
    }

    public void onDestroy(Activity activity) {
        ServerApi.getInstance().onDestroy(activity);
    }

    public void onBackPressed(Activity activity) {
        ServerApi.getInstance().onBackPressed(activity);
    }

    /**
     * No Activity is passed with the intent, unlike the other lifecycle relays.
     */
    public void onNewIntent(Intent intent) {
        ServerApi.getInstance().onNewIntent(intent);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        ServerApi.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    /**
     * Forwards to ServerApi.onPermissionResult, the only relay whose target method has a different
     * name.
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        ServerApi.getInstance().onPermissionResult(activity, requestCode, permissions, grantResults);
    }

    /**
     * 切换账号回调
     */
    public interface SwitchLoginCallback {
        void onSwitchLoginResult(int code, String msg);
    }
}
