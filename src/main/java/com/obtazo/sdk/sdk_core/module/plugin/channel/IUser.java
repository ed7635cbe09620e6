/*
 * Declares the hooks a channel plug-in serves for users: application lifecycle callbacks that take
 * the Application, SDK init, login variants, account center, logout, role data submission with a
 * scene, exit, gift codes, phone and real-name actions, an anti-addiction query, float window show
 * and hide, and a uid getter; isSupportMethod takes a method name as a string.
 */
package com.obtazo.sdk.sdk_core.module.plugin.channel;

import android.app.Application;
import android.content.res.Configuration;

import com.obtazo.sdk.sdk_core.module.entity.RoleTypeEntity;
import com.obtazo.sdk.sdk_core.module.entity.SubRoleEntity;

/**
 * User API of a channel plug-in (PluginFactory type 1), served through UserCenter.
 */
public interface IUser {

    void onAppAttachBaseContext(Application app);

    void onAppCreate(Application app);

    void onConfigurationChanged(Application app, Configuration newConfig);

    void onTerminate();

    void init();

    boolean isSupportMethod(String methodName);

    void login();

    void loginCustom(String customData);

    void switchLogin();

    boolean showAccountCenter();

    void logout();

    void submitExtraData(RoleTypeEntity scene, SubRoleEntity roleInfo);

    void exit();

    void postGiftCode(String code);

    void bindingPhone();

    void changePhone();

    void realNameRegister();

    void queryAntiAddiction();

    void showSdkFloatWindow();

    void hideSdkFloatWindow();

    String getBGUid();
}
