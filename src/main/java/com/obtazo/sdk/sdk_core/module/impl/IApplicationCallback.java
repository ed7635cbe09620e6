package com.obtazo.sdk.sdk_core.module.impl;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * Application proxy named in the meta-data W43_APPLICATION_PROXY_NAME. It is created by
 * reflection, so an implementation needs a public no-arg constructor.
 */
public interface IApplicationCallback {

    void onProxyAttachBaseContext(Context base, Application application);

    void onProxyCreate(Application application);

    void onProxyConfigurationChanged(Configuration newConfig, Application application);

    void onTerminate(Application application);
}
