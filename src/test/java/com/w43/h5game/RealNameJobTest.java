/*
 * Drives the SDK's login and real-name dialog against the in-process server, first for an adult
 * identity and then, after a logout, for a minor. Config and both accounts are set up first. The
 * assertions check toasts, the identity flag the server stored, and whether the game WebView
 * loaded a URL naming the account.
 */
package com.w43.h5game;

import android.app.Activity;
import android.webkit.WebView;

import com.obtazo.sdk.sdk_core.module.W43SDK;
import com.obtazo.sdk.sdk_core.module.ui.binding.view.W43RealNameDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.w43.h5game.AccountSteps.click;
import static com.w43.h5game.AccountSteps.gameLoads;
import static com.w43.h5game.AccountSteps.login;
import static com.w43.h5game.AccountSteps.toast;
import static com.w43.h5game.AccountSteps.type;
import static com.w43.h5game.AccountSteps.view;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 14: under mandatory real-name verification an adult enters the game after the dialog, a minor does not. */
@RunWith(RobolectricTestRunner.class)
public class RealNameJobTest {
    @Test
    public void adultEntersMinorRefused() throws Exception {
        // Set before launch so the value is in place when the SDK fetches its config during init.
        AppRunner.server().config.put("name_verify", 2);
        Activity main = AppRunner.launch();
        AppRunner.server.addAccount("adult001", "pass123", "");
        AppRunner.server.addAccount("minor001", "pass123", "");
        login(null, "adult001", "pass123");
        W43RealNameDialog dialog = AppRunner.waitForDialog(W43RealNameDialog.class);
        assertNotNull(dialog);
        type(dialog, "w43_et_real_name", "张三");
        // A 17-digit number: the test expects a toast, with the dialog's w43_iv_title_right view
        // still hidden.
        type(dialog, "w43_et_identity_card", "11010119900101123");
        click(dialog, "w43_tv_confirm");
        assertTrue(toast("请输入正确的身份证号！"));
        assertFalse(view(dialog, "w43_iv_title_right").isShown());
        type(dialog, "w43_et_identity_card", "110101199001011234");
        click(dialog, "w43_tv_confirm");
        assertTrue(gameLoads(main, "adult001"));
        // The server itself must have recorded the identity for the adult account, not only the
        // client.
        assertTrue(AppRunner.server.account("adult001").identity);

        W43SDK.getInstance().doLogout(main);
        // After logout, tapping the loading background brings the login flow back for the second
        // account.
        click(main, "w43_loading_bg");
        login(null, "minor001", "pass123");
        dialog = AppRunner.waitForDialog(W43RealNameDialog.class);
        type(dialog, "w43_et_real_name", "李四");
        type(dialog, "w43_et_identity_card", "110101201501011234");
        click(dialog, "w43_tv_confirm");
        assertTrue(toast("未满18周岁不可登录"));
        // Refusal is checked on the page: the last URL loaded into the game WebView must not name
        // the minor's account.
        assertFalse(shadowOf((WebView) view(main, "w43_webview")).getLastLoadedUrl().contains("minor001"));
    }
}
