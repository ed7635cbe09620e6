/*
 * Logs in through the dialog, then checks each place the login leaves a trace. These are the game
 * URL and Referer header on the WebView, a visible float ball in the window manager, and the
 * account saved in shared preferences. The saved account reads back decrypted but is absent in
 * plain text from the stored string.
 */
package com.w43.h5game;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import com.obtazo.sdk.sdk_core.genneral.http.retrofit.HttpConstant;
import com.obtazo.sdk.sdk_core.genneral.utils.sp.SPConstantKey;
import com.obtazo.sdk.sdk_core.genneral.utils.sp.SpHelperUtil;
import com.obtazo.sdk.sdk_core.module.ui.floatveiw.FloatMenuView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import static com.w43.h5game.AccountSteps.gameLoads;
import static com.w43.h5game.AccountSteps.login;
import static com.w43.h5game.AccountSteps.toast;
import static com.w43.h5game.AccountSteps.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 2: account login loads the game URL, shows the float ball and saves the account. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    @Test
    public void accountLoginLoadsGame() throws Exception {
        Activity activity = AppRunner.launch();
        AppRunner.server.addAccount("player01", "secret1", "");
        // An empty password is stopped with a toast, and the same path is then used for the real
        // login.
        login(null, "player01", "");
        assertTrue(toast("请输入登录密码！"));

        login(null, "player01", "secret1");
        assertTrue(gameLoads(activity, "player01"));
        // The game URL is the server root plus game/index.html, with the username, that account's
        // token and device=android as query parameters.
        assertEquals(AppRunner.server.root() + "game/index.html?username=player01&token="
                + AppRunner.server.account("player01").token + "&device=android", url(activity));
        assertEquals(HttpConstant.BASE_URL, shadowOf((WebView) view(activity, "w43_webview"))
                .getLastAdditionalHttpHeaders().get("Referer"));
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        boolean ball = false;
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            // |= keeps the flag true once any visible FloatMenuView has been seen, whatever the
            // order of the views.
            ball |= v instanceof FloatMenuView && v.getVisibility() == View.VISIBLE;
        }
        assertTrue(ball);
        // Entry 0 of the saved list is the account just logged in, since this test logs in only
        // once.
        JSONObject saved = SpHelperUtil.obtainUserInfo().getJSONObject(0);
        assertEquals("player01", saved.getString("account"));
        assertTrue(saved.getBoolean("quik_login"));
        // The password and token are kept sealed by the keystore's key, not in plain text.
        assertEquals("secret1", saved.getString("password"));
        // obtainUserInfo returns the password readable, while the raw HISTORY_ACCOUNT string holds
        // neither the password nor the token.
        String stored = SpHelperUtil.getString(SPConstantKey.HISTORY_ACCOUNT, "");
        assertFalse(stored.contains("secret1") || stored.contains(saved.getString("token")));
    }

    /** The URL the main activity's WebView loaded last. */
    static String url(Activity main) {
        return shadowOf((WebView) view(main, "w43_webview")).getLastLoadedUrl();
    }
}
