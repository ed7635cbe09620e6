/*
 * Drives the page-to-SDK bridge the way the game page would. It logs a fresh account in, takes the
 * JsPlugin object the app registered on the game WebView under the name "Android", and feeds it
 * JSON messages one action at a time. Each action is checked through a visible effect: the float
 * ball's visibility, the role reports and VIP dialog seen by the server, the javascript: URL the
 * WebView loads back, the latest toast, or a newly shown login dialog. The helpers read
 * AppRunner.server directly, so AppRunner.launch must run before loggedIn.
 */
package com.w43.h5game;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;

import com.obtazo.sdk.sdk_core.genneral.utils.sp.SpHelperUtil;
import com.obtazo.sdk.sdk_core.module.ui.floatveiw.FloatMenuView;
import com.obtazo.sdk.sdk_core.module.ui.login.view.dialog.W43LoginDialog;
import com.obtazo.sdk.sdk_core.module.ui.user.view.dialog.W43VipActivityDialog;
import com.obtazo.stub.server.SdkServer;
import com.w43.h5game.web.JsPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 7: the page's bridge Android.SDKMessage(json) and its actions (handleRecharge: PayJobTest, handleLogout: LogoutExitJobTest). */
@RunWith(RobolectricTestRunner.class)
public class BridgeJobTest {
    /** For idleUntil: runs the main looper once. */
    static final Callable<Boolean> ONCE = new Callable<Boolean>() {
        @Override
        public Boolean call() {
            // Returning true at once makes idleUntil stop after a single idle pass of the main
            // looper, without sleeping.
            return true;
        }
    };

    /** Logs in a new account through the login dialog's account page; returns the game's WebView. */
    static WebView loggedIn(Activity main, String name) throws Exception {
        // AppRunner.server is read directly rather than through server(), so it is null unless
        // launch or server() ran first; the account has to exist on the server before the dialog
        // submits it.
        AppRunner.server.addAccount(name, "pass1234", "");
        // Passing null makes login search the shown dialogs for the showing W43LoginDialog instead
        // of using a given one.
        AccountSteps.login(null, name, "pass1234");
        // gameLoads gives false after the 20-second bound; asserting here stops the test at login
        // rather than later on a WebView that never got the game URL.
        assertTrue(AccountSteps.gameLoads(main, name));
        return (WebView) AccountSteps.view(main, "w43_webview");
    }

    /** Whether a dialog of this type was shown after the first `from` dialogs. */
    static boolean shownSince(int from, Class<?> type) {
        // ShadowDialog lists the shown dialogs in order, so a count taken before an action marks
        // where that action's dialogs begin; a from equal to the size gives an empty sublist and
        // false.
        List<Dialog> all = ShadowDialog.getShownDialogs();
        for (Dialog d : all.subList(from, all.size())) {
            if (type.isInstance(d)) {
                return true;
            }
        }
        return false;
    }

    static JsPlugin page(WebView web) {
        // The cast takes whatever object the app registered under "Android"; if none was
        // registered the result is null and the first SDKMessage call fails.
        return (JsPlugin) shadowOf(web).getJavascriptInterface("Android");
    }

    @Test
    public void pageActionsReachTheSdk() throws Exception {
        Activity main = AppRunner.launch();
        WebView web = loggedIn(main, "bridge01");
        JsPlugin page = page(web);
        final SdkServer server = AppRunner.server;

        page.SDKMessage("{\"action\":\"handleShow\",\"info\":false}");
        View ball = null;
        // The float ball is added to the window manager rather than to the activity's layout, so
        // the test scans the shadow window manager's views; the last FloatMenuView found wins, and
        // ball stays null, failing the next check, if none was added.
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(main.getWindowManager())).getViews()) {
            ball = v instanceof FloatMenuView ? v : ball;
        }
        assertEquals(View.GONE, ball.getVisibility());
        page.SDKMessage("{\"action\":\"handleShow\",\"info\":true}");
        assertEquals(View.VISIBLE, ball.getVisibility());

        // Create role, level up, enter server; a player who has seen the VIP activity gets it again on entering.
        SpHelperUtil.putString("vip_activity_url_show", (String) server.config.get("vip_activity_url"));
        // The tail of each role message, closing both the info object and the whole message; each
        // loop pass puts the action and one type number in front of it.
        String role = ",\"game_sid\":\"s1\",\"role_id\":\"r1\",\"role_name\":\"hero\",\"role_level\":\"5\"}}";
        // The three types are expected to come back as register, level_up and login reports for
        // r1, matched with contains so the order of the reports does not matter.
        for (int type : new int[]{1, 3, 2}) {
            page.SDKMessage("{\"action\":\"handleRole\",\"info\":{\"type\":" + type + role);
        }
        // waitForDialog returns null after the time bound, so this fails if the role messages do
        // not bring up the VIP dialog.
        assertNotNull(AppRunner.waitForDialog(W43VipActivityDialog.class));
        // Reports reach the server asynchronously, so the test idles until exactly three role
        // reports and at least one remind-stat request are recorded.
        assertTrue(AppRunner.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.roleReports.size() == 3 && !server.remindStatRequests.isEmpty();
            }
        }));
        // Builds a string such as "register:r1 level_up:r1 login:r1 " that also serves as the
        // assertion message, so a failure prints what was reported.
        String types = "";
        for (Map<String, String> r : server.roleReports) {
            types += r.get("type") + ":" + r.get("role_id") + " ";
        }
        assertTrue(types, types.contains("register:r1") && types.contains("level_up:r1") && types.contains("login:r1"));
        // Dismissing the VIP dialog takes it off the top before the ad and login steps.
        AppRunner.topDialog().dismiss();

        // The ad result comes back as a javascript: URL loaded into the WebView; the escaped
        // quotes in the checks show the result JSON is passed to onAdStatus as a quoted string.
        page.SDKMessage("{\"action\":\"fourThreeShowAd\",\"info\":{\"type\":1,\"video_id\":\"v1\",\"extra\":\"e1\"}}");
        String js = shadowOf(web).getLastLoadedUrl();
        assertTrue(js, js.startsWith("javascript:onAdStatus(") && js.contains("\\\"type\\\":1")
                && js.contains("onInterstitialAdClose") && js.contains("request_id"));
        page.SDKMessage("{\"action\":\"fourThreeShowAd\",\"info\":{\"type\":2,\"video_id\":\"v2\",\"extra\":\"e2\"}}");
        js = shadowOf(web).getLastLoadedUrl();
        assertTrue(js, js.contains("\\\"type\\\":2") && js.contains("onRewardedVideoAdClosed"));
        // An ad without its media id is refused before any request.
        page.SDKMessage("{\"action\":\"fourThreeShowAd\",\"info\":{\"type\":2,\"video_id\":\"\"}}");
        assertEquals("广告媒体Id不能为空", ShadowToast.getTextOfLatestToast());
        // The last loaded URL still equals the type-2 ad's, showing the empty video_id produced no
        // new onAdStatus call.
        assertEquals(js, shadowOf(web).getLastLoadedUrl());

        // With the account saved, the login dialog opens on its fast-login page.
        int shown = ShadowDialog.getShownDialogs().size();
        // shownSince looks only at dialogs shown after the count taken above, so the login dialog
        // from the start of the test does not count.
        page.SDKMessage("{\"action\":\"handleLogin\"}");
        assertTrue(shownSince(shown, W43LoginDialog.class));
    }
}
