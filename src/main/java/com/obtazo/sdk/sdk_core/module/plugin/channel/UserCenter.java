/*
 * Routes the SDK's user API to IUser plugins obtained from PluginFactory, through one shared
 * instance. The class keeps two references. appPlugin is loaded in onAppAttachBaseContext and
 * serves only the Application lifecycle hooks. userPlugin is loaded in init and serves every user
 * action. Each forwarding method does nothing while its plugin is null, so onAppAttachBaseContext
 * must run before the other lifecycle hooks, and init before login and the rest.
 */
package com.obtazo.sdk.sdk_core.module.plugin.channel;

import android.app.Application;
import android.content.res.Configuration;

import com.obtazo.sdk.sdk_core.module.entity.RoleTypeEntity;
import com.obtazo.sdk.sdk_core.module.entity.SubRoleEntity;
import com.obtazo.sdk.sdk_core.module.plugin.PluginFactory;

/**
 * 控制相关的类
 * 管理接入默认提供的API，然后代理转接到接入方提供的IUser对应的api。
 * 通过PluginFactory类来加载接入方对应的API。
 */
public class UserCenter {
    /**
     * Created by the first getInstance call and then reused for every later call.
     */
    private static UserCenter instance;
    /**
     * Assigned only in onAppAttachBaseContext. When the factory returns null it stays null and no
     * default is substituted, so the lifecycle hooks become no-ops.
     */
    private IUser appPlugin;
    private IUser userPlugin;

    private UserCenter() {
    }

    public static UserCenter getInstance() {
        if (instance == null) {
            instance = new UserCenter();
        }
        return instance;
    }

    public void onAppAttachBaseContext(Application app) {
        appPlugin = (IUser) PluginFactory.getInstance().initPlugin(1);
        if (appPlugin != null) {
            appPlugin.onAppAttachBaseContext(app);
        }
    }

    public void onAppCreate(Application app) {
        if (appPlugin != null) {
            appPlugin.onAppCreate(app);
        }
    }

    public void onConfigurationChanged(Application app, Configuration newConfig) {
        if (appPlugin != null) {
            appPlugin.onConfigurationChanged(app, newConfig);
        }
    }

    public void onTerminate() {
        if (appPlugin != null) {
            appPlugin.onTerminate();
        }
    }

    public void init() {
        // Loaded separately from appPlugin, with SimpleDefaultUser as the fallback when the
        // factory returns null. After init, userPlugin is never null.
        userPlugin = (IUser) PluginFactory.getInstance().initPlugin(1);
        if (userPlugin == null) {
            userPlugin = new SimpleDefaultUser();
        }
        userPlugin.init();
    }

    /**
     * Returns false before init. Afterwards the answer comes from the plugin, which under
     * SimpleDefaultUser is true for any name.
     */
    public boolean isSupport(String method) {
        return userPlugin != null ? userPlugin.isSupportMethod(method) : false;
    }

    public void login() {
        if (userPlugin != null) {
            userPlugin.login();
        }
    }

    /**
     * Forwards the caller's string unchanged to the plugin's loginCustom.
     */
    public void login(String custom) {
        if (userPlugin != null) {
            userPlugin.loginCustom(custom);
        }
    }

    public void switchLogin() {
        if (userPlugin != null) {
            userPlugin.switchLogin();
        }
    }

    /**
     * The plugin's boolean result is dropped, so callers cannot tell whether an account center was
     * shown.
     */
    public void showAccountCenter() {
        if (userPlugin != null) {
            userPlugin.showAccountCenter();
        }
    }

    public void logout() {
        if (userPlugin != null) {
            userPlugin.logout();
        }
    }

    public void submitExtraData(RoleTypeEntity scene, SubRoleEntity roleInfo) {
        if (userPlugin != null) {
            userPlugin.submitExtraData(scene, roleInfo);
        }
    }

    public void exit() {
        if (userPlugin != null) {
            userPlugin.exit();
        }
    }

    public void showSdkFloatWindow() {
        if (userPlugin != null) {
            userPlugin.showSdkFloatWindow();
        }
    }

    public void hideSdkFloatWindow() {
        if (userPlugin != null) {
            userPlugin.hideSdkFloatWindow();
        }
    }

    public void bindingPhone() {
        if (userPlugin != null) {
            userPlugin.bindingPhone();
        }
    }

    public void changePhone() {
        if (userPlugin != null) {
            userPlugin.changePhone();
        }
    }

    public void realNameRegister() {
        if (userPlugin != null) {
            userPlugin.realNameRegister();
        }
    }

    public void queryAntiAddiction() {
        if (userPlugin != null) {
            userPlugin.queryAntiAddiction();
        }
    }


    /**
     * This method has no null check, unlike the others, so it must only be called after init.
     */
    public String getBGUid() {
        return userPlugin.getBGUid();
    }
}
