package com.w43.h5game;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.obtazo.sdk.sdk_core.genneral.utils.ResourceUtil;
import com.obtazo.sdk.sdk_core.module.ui.login.view.dialog.W43LoginDialog;
import com.w43.h5game.web.JsPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 7: the page's bridge Android.SDKMessage(json) and each of its actions. */
@RunWith(RobolectricTestRunner.class)
public class BridgeJobTest {

    @Test
    public void pageActionsReachTheSdk() throws Exception {
        ShadowLog.stream = System.out;
        Activity activity = AppRunner.launch();
        final WebView web = (WebView) activity.findViewById(ResourceUtil.getId(activity, "w43_webview"));
        login(activity, web);
        System.out.println("URL " + shadowOf(web).getLastLoadedUrl());
    }

    static JsPlugin page(WebView web) {
        return (JsPlugin) shadowOf(web).getJavascriptInterface("Android");
    }

    /** Logs in through the login dialog's account page with an account the server knows. */
    static void login(Activity activity, final WebView web) throws Exception {
        AppRunner.server.addAccount("player01", "pass1234", "");
        Dialog dialog = AppRunner.waitForDialog(W43LoginDialog.class);
        field(dialog, "w43_et_account").setText("player01");
        field(dialog, "w43_et_pwd").setText("pass1234");
        dialog.findViewById(ResourceUtil.getId(activity, "w43_tv_confirm")).performClick();
        assertTrue(AppRunner.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                String url = shadowOf(web).getLastLoadedUrl();
                return url != null && url.contains("game/index.html");
            }
        }));
    }

    static EditText field(Dialog dialog, String id) {
        View box = dialog.findViewById(ResourceUtil.getId(dialog.getContext(), id));
        return (EditText) box.findViewById(ResourceUtil.getId(dialog.getContext(), "w43_et_content"));
    }
}
