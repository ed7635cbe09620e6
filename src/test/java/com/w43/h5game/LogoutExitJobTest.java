package com.w43.h5game;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.obtazo.sdk.sdk_core.genneral.utils.ResourceUtil;
import com.obtazo.sdk.sdk_core.genneral.view.dialog.CommonDialog;
import com.obtazo.sdk.sdk_core.module.inner.ServerApi;
import com.obtazo.sdk.sdk_core.module.ui.login.view.dialog.W43LoginDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 6: logout from the page, then a tap on the loading image; job 15: back key and the exit dialog. */
@RunWith(RobolectricTestRunner.class)
public class LogoutExitJobTest {

    @Test
    public void logoutPausesGameAndTapBringsLoginBack() throws Exception {
        Activity main = AppRunner.launch();
        View loading = main.findViewById(ResourceUtil.getId(main, "w43_loading_bg"));
        // From here on, each page the WebView loads finishes loading.
        shadowOf((WebView) main.findViewById(ResourceUtil.getId(main, "w43_webview"))).performSuccessfulPageLoadClientCallbacks();
        WebView web = BridgeJobTest.loggedIn(main, "leaver01");
        assertEquals(View.GONE, loading.getVisibility());

        BridgeJobTest.page(web).SDKMessage("{\"action\":\"handleLogout\"}");
        AppRunner.idleUntil(BridgeJobTest.ONCE);
        assertFalse(ServerApi.ISLOGIN);
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
        // A blank page replaced the game; its finished load leaves the loading image over it.
        assertEquals("", shadowOf(web).getLastLoadDataWithBaseURL().data);
        assertEquals(View.VISIBLE, loading.getVisibility());

        // The first tap runs init and login again; a second one finds the login dialog already up.
        loading.performClick();
        W43LoginDialog login = AppRunner.waitForDialog(W43LoginDialog.class);
        assertNotNull(login);
        int shown = ShadowDialog.getShownDialogs().size();
        loading.performClick();
        AppRunner.idleUntil(BridgeJobTest.ONCE);
        assertTrue(login.isShowing());
        assertFalse(BridgeJobTest.shownSince(shown, W43LoginDialog.class));
        BridgeJobTest.loggedIn(main, "leaver02");
        assertEquals(View.GONE, loading.getVisibility());
    }

    @Test
    public void backKeyAsksBeforeExit() throws Exception {
        Activity main = AppRunner.launch();
        BridgeJobTest.loggedIn(main, "stayer01");
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog exit = AppRunner.waitForDialog(CommonDialog.class);
        assertNotNull(exit);
        // Confirming would end the process; cancel keeps the game.
        AccountSteps.view(exit, "w43_tv_left").performClick();
        assertNull(AppRunner.topDialog());
        assertFalse(main.isFinishing());
        assertTrue(ServerApi.ISLOGIN);
    }
}
