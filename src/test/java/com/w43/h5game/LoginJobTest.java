package com.w43.h5game;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import com.obtazo.sdk.sdk_core.genneral.utils.ResourceUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.sp.SpHelperUtil;
import com.obtazo.sdk.sdk_core.genneral.view.CustomEditText;
import com.obtazo.sdk.sdk_core.module.ui.floatveiw.FloatMenuView;
import com.obtazo.sdk.sdk_core.module.ui.login.view.dialog.W43LoginDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 2: account login loads the game URL, shows the float ball and saves the account. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    @Test
    public void accountLoginLoadsGame() throws Exception {
        final Activity activity = AppRunner.launch();
        Dialog dialog = AppRunner.waitForDialog(W43LoginDialog.class);
        AppRunner.server.addAccount("player01", "secret1", "");
        field(dialog, "w43_et_account").setContent("player01");
        field(dialog, "w43_et_pwd").setContent("");
        click(dialog, "w43_tv_confirm");
        assertEquals("请输入登录密码！", ShadowToast.getTextOfLatestToast());

        field(dialog, "w43_et_pwd").setContent("secret1");
        click(dialog, "w43_tv_confirm");
        String token = AppRunner.server.account("player01").token;
        assertEquals(AppRunner.server.root() + "game/index.html?username=player01&token=" + token + "&device=android",
                gameUrl(activity, "player01"));
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        boolean ball = false;
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            ball |= v instanceof FloatMenuView && v.getVisibility() == View.VISIBLE;
        }
        assertTrue(ball);
        JSONObject saved = SpHelperUtil.obtainUserInfo().getJSONObject(0);
        assertEquals("player01", saved.getString("account"));
        assertTrue(saved.getBoolean("quik_login"));
    }

    /** Waits until the WebView loads the game for this user; returns the URL loaded. */
    static String gameUrl(Activity activity, final String user) throws Exception {
        final WebView web = (WebView) activity.findViewById(ResourceUtil.getId(activity, "w43_webview"));
        AppRunner.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                String url = shadowOf(web).getLastLoadedUrl();
                return url != null && url.contains("username=" + user + "&");
            }
        });
        return shadowOf(web).getLastLoadedUrl();
    }

    static CustomEditText field(Dialog dialog, String id) {
        return (CustomEditText) dialog.findViewById(ResourceUtil.getId(dialog.getContext(), id));
    }

    static void click(Dialog dialog, String id) throws Exception {
        dialog.findViewById(ResourceUtil.getId(dialog.getContext(), id)).performClick();
        AppRunner.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return true;
            }
        });
    }
}
