/*
 * Contract that MdidCenter instantiates by class name and calls to report an oaid back through
 * OnMdidProxyListener.
 */
package com.obtazo.sdk.sdk_core.module.plugin.mdid;

import android.app.Application;

public interface MdidProxyListener {

    public void initComplete(Application app, OnMdidProxyListener listener);

    interface OnAppInfoListener {
        void onIdsAvalid();
    }

    public interface OnMdidProxyListener{
        void onIdsAvalid(String oaid);
    }


}
