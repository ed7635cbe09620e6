/*
 * Passes each of the host application's lifecycle callbacks to the W43SDK singleton after the
 * framework's own handling, so the SDK sees attach, create, configuration change and terminate.
 */
package com.obtazo.sdk.sdk_core.module;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.obtazo.sdk.sdk_core.genneral.utils.NotProguard;

@NotProguard
public class W43Application extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // super.attachBaseContext runs first, so the base context is set before the SDK receives
        // this application.
        W43SDK.getInstance().onAppAttachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        W43SDK.getInstance().onAppCreate(this);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        W43SDK.getInstance().onAppConfigurationChanged(this, newConfig);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        W43SDK.getInstance().onTerminate();
    }
}
