/*
 * Application subclass that, after the base class setup, runs the SDK's application-level web view
 * initialization before any activity starts.
 */
package com.w43.h5game.app;

import com.obtazo.sdk.sdk_core.module.W43Application;
import com.obtazo.sdk.sdk_web.H5GameSdkParent;

public class Application extends W43Application {

    /**
     * 继承W43Application，并初始化X5 WebView
     */
    @Override
    public void onCreate() {
        super.onCreate();
        H5GameSdkParent.getInstance().initX5WebApplication(this);
    }
}
