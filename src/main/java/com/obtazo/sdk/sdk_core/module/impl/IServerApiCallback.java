/*
 * Declares the entry points an SDK implementation provides: application-level hooks, the login,
 * pay, logout and role-report calls a game makes, float-ball display, phone-binding and real-name
 * flows, and activity lifecycle calls that carry the activity along.
 */
package com.obtazo.sdk.sdk_core.module.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.obtazo.sdk.sdk_core.module.entity.PayInfoEntity;
import com.obtazo.sdk.sdk_core.module.entity.RoleTypeEntity;
import com.obtazo.sdk.sdk_core.module.entity.SubRoleEntity;

/**
 * The SDK calls that ServerApi serves.
 */
public interface IServerApiCallback {

    /**
     * Application hooks take the Application as their first parameter, whereas
     * IApplicationCallback puts it last.
     */
    void onAppAttachBaseContext(Application application, Context context);

    void onAppCreate(Application application);

    void onAppConfigurationChanged(Application application, Configuration newConfig);

    void onTerminate();

    void initSDK(Activity activity);

    void doLogin(Activity activity);

    /**
     * payInfo is a PayInfoEntity built through its Builder; any value the game skipped is null.
     */
    void doPay(Activity activity, PayInfoEntity payInfo);

    /**
     * type says which event the role data reports: REGISTER, LOGIN or LEVEL_UP.
     */
    void subUserInfo(RoleTypeEntity type, SubRoleEntity roleInfo);

    void doLogout(Activity activity);

    void showFloat(Activity activity);

    void hideFloat();

    void doBindPhone(Activity activity, int type);

    void doChangePhone(Activity activity);

    void doRealNameAuth(Activity activity);

    void onCreate(Activity activity, Bundle savedInstanceState);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onRestart(Activity activity);

    void onBackPressed(Activity activity);

    /**
     * Unlike the other lifecycle calls here, this one gets no Activity, only the new intent.
     */
    void onNewIntent(Intent newIntent);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    /**
     * Called onRequestPermissionsResult in IActivityCallback; both take the same three arguments.
     */
    void onPermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);
}
