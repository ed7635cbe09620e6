/*
 * Launches the app and waits until a dialog other than the loading one is on top. It then prints
 * the activity, the top dialog and the WebView URL, and writes a screenshot of the activity.
 */
package com.w43.h5game;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;

import com.obtazo.sdk.sdk_core.genneral.utils.ResourceUtil;
import com.obtazo.sdk.sdk_core.genneral.view.dialog.LoadingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): the server stand-in, then the app from its launcher activity;
 * prints what shows and saves a PNG of the screen as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        final Activity activity = AppRunner.launch();
        AppRunner.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The loading dialog shows first, so waiting for just any dialog would stop too
                // early.
                return AppRunner.topDialog() != null && !(AppRunner.topDialog() instanceof LoadingDialog);
            }
        });
        Dialog dialog = AppRunner.topDialog();
        // findViewById gives null when the layout has no such view; the prints below allow for
        // that.
        WebView webView = (WebView) activity.findViewById(ResourceUtil.getId(activity, "w43_webview"));
        System.out.println("Activity: " + activity.getClass().getName());
        System.out.println("Dialog on top: " + (dialog == null ? "none" : dialog.getClass().getName()));
        System.out.println("WebView URL: " + (webView == null ? "none" : shadowOf(webView).getLastLoadedUrl()));
        // The class's native graphics mode makes views draw real pixels, so the PNG shows the
        // screen.
        AppRunner.savePng(activity, "target/screen.png");
        System.out.println("Screen saved: target/screen.png");
    }
}
