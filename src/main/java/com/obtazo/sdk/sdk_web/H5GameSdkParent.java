/*
 * Lazily created singleton whose X5 WebView hooks do no setup: initX5WebApplication is empty, and
 * maybeInitX5Webview reports completion to its listener at once, on the calling thread.
 */
package com.obtazo.sdk.sdk_web;

import android.app.Activity;
import android.app.Application;

public class H5GameSdkParent {
    private static H5GameSdkParent instance;

    public static H5GameSdkParent getInstance() {
        if (instance == null) {
            instance = new H5GameSdkParent();
        }

        return instance;
    }

    public void initX5WebApplication(Application application) {

    }

    public void maybeInitX5Webview(Activity activity, IInitWebviewListener iInitWebviewListener) {
        // Called synchronously, so a null listener throws here.
        iInitWebviewListener.onInitResult();
    }

    public interface IInitWebviewListener {
        void onInitResult();
    }

}
