/*
 * Runs the account centre end to end against the stub SdkServer: it launches the app, logs in a
 * fresh account, sends a handleRole message through the page's JsPlugin, then opens the centre
 * from the float menu and drives its fragments, checking URLs, list rows, toasts, dialogs, the
 * clipboard and started intents. Waiting goes through until, shown and untilText, which run
 * AppRunner.idleUntil on a condition and fail the test if it never holds. Rows are rebuilt from
 * the adapter on every read, so each check sees current data. Several actions finish the centre,
 * so open is called again before later sections.
 */
package com.w43.h5game;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.obtazo.sdk.sdk_core.genneral.utils.sp.SpHelperUtil;
import com.obtazo.sdk.sdk_core.genneral.view.dialog.CommonDialog;
import com.obtazo.sdk.sdk_core.module.inner.info.LoginControlInfo;
import com.obtazo.sdk.sdk_core.module.ui.floatveiw.FloatMenuView;
import com.obtazo.sdk.sdk_core.module.ui.login.view.dialog.W43LoginDialog;
import com.obtazo.sdk.sdk_core.module.ui.user.view.activity.W43ForgotPwdActivity;
import com.obtazo.sdk.sdk_core.module.ui.user.view.dialog.W43FullScreenWebDialog;
import com.obtazo.sdk.sdk_core.module.ui.user.view.dialog.W43WithdrawCashDialog;
import com.obtazo.sdk.sdk_core.module.ui.user.view.dialog.W43WxOfficialServiceDialog;
import com.obtazo.sdk.sdk_core.module.ui.user.view.fragment.W43AccountFragment;
import com.obtazo.sdk.sdk_core.module.ui.user.view.fragment.W43ActivityFragment;
import com.obtazo.sdk.sdk_core.module.ui.user.view.fragment.W43ActivityVIPFragment;
import com.obtazo.sdk.sdk_core.module.ui.user.view.fragment.W43GiftBagFragment;
import com.obtazo.sdk.sdk_core.module.ui.user.view.fragment.W43GuideFragment;
import com.obtazo.sdk.sdk_core.module.ui.user.view.fragment.W43RedPacketFragment;
import com.obtazo.sdk.sdk_core.module.ui.user.view.fragment.W43ServiceFragment;
import com.obtazo.stub.server.SdkServer;
import com.w43.h5game.web.JsPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.w43.h5game.AccountSteps.page;
import static com.w43.h5game.AccountSteps.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 10: the account centre, opened from the float menu, shows the server's data on every page:
 * account (closing page, switch account), red packets (claim, withdraw), gift bags, customer
 * service (QQ, phone, WeChat, screenshot), guide, activity and VIP.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountCentreJobTest {
    private Activity main;

    @Test
    public void everyPageShowsServerData() throws Exception {
        main = AppRunner.launch();
        SdkServer server = AppRunner.server;
        // The returned account is read later for its token, redBalance and giftCodes, which change
        // as the centre claims and withdraws.
        final SdkServer.Account user = server.addAccount("centre01", "pass1234", "");
        AccountSteps.login(null, "centre01", "pass1234");
        assertTrue(AccountSteps.gameLoads(main, "centre01"));
        // A player who paid before, so the VIP activity is in the menu; the page enters a server.
        SpHelperUtil.putString("vip_activity_url_show", (String) server.config.get("vip_activity_url"));
        ((JsPlugin) shadowOf((WebView) view(main, "w43_webview")).getJavascriptInterface("Android")).SDKMessage(
                "{\"action\":\"handleRole\",\"info\":{\"type\":2,\"game_sid\":\"s1\",\"role_id\":\"r1\",\"role_level\":\"12\"}}");
        // Waits until remind data has arrived and the VIP float flag is on before the menu is
        // opened.
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return LoginControlInfo.getInstance().getArrayOld() != null
                        && LoginControlInfo.getInstance().isVip_activity_foat_show();
            }
        });

        Activity centre = open("红包");
        // Another SDK screen closing over the centre leaves the centre's pages working.
        Robolectric.buildActivity(W43ForgotPwdActivity.class).setup().destroy();
        // Each web page URL must start with its configured base, the user's token and a game_id
        // parameter; the value of game_id is not checked.
        String query = "?access-token=" + user.token + "&game_id=";
        assertTrue(url(centre, W43GuideFragment.class).startsWith(server.config.get("guide_url") + query));
        assertTrue(url(centre, W43ActivityFragment.class).startsWith(server.config.get("activity_url") + query));
        assertTrue(url(centre, W43ActivityVIPFragment.class).startsWith(server.config.get("vip_activity_url") + query));
        assertEquals("centre01", text(row(list(centre, W43AccountFragment.class), 0), "w43_tv_name"));

        // Activity page: a long-pressed image is saved once confirmed, or the failure is told, and
        // no download thread is left behind.
        WebView activityPage = (WebView) view(page(centre, W43ActivityFragment.class), "w43_webview");
        // The splash image path is served by the stub server and splash/missing.png is expected to
        // be absent, giving first the success toast, then the failure one.
        saveImage(activityPage, server.root() + SdkServer.SPLASH_IMAGE);
        assertTrue(AccountSteps.toast("保存成功!"));
        saveImage(activityPage, server.root() + "splash/missing.png");
        assertTrue(AccountSteps.toast("保存失败！"));
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A class name starting with W43ActivityFragment also matches its nested and
                // anonymous classes, such as W43ActivityFragment$1, so a leftover download task
                // inside the fragment is caught too.
                for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
                    for (StackTraceElement frame : stack) {
                        if (frame.getClassName().startsWith(W43ActivityFragment.class.getName())) {
                            return false;
                        }
                    }
                }
                return true;
            }
        });

        // Red packets: claim the 5 yuan one, then withdraw it, first without choosing an amount.
        AdapterView<?> red = list(centre, W43RedPacketFragment.class);
        // Row 0 is the header: it holds the game grade, wallet balance, withdraw button and
        // countdown.
        View head = row(red, 0);
        // The level 12 is the role_level from the handleRole message above.
        assertEquals("游戏等级: 12", text(head, "w43_tv_game_grade"));
        view(row(red, 2), "w43_tv_red_bag_state").performClick();
        untilText(red, 0, "w43_tv_my_balance", "我的钱包: 5元");
        assertEquals("已领取", text(row(red, 2), "w43_tv_red_bag_state"));
        assertEquals("[1]", Arrays.toString(LoginControlInfo.getInstance().getArrayOld().getRedBags()));
        view(head, "w43_tv_withdraw_cash").performClick();
        W43WithdrawCashDialog cash = shown(W43WithdrawCashDialog.class);
        final ViewGroup amounts = (ViewGroup) view(cash, "w43_flow");
        // Confirming is only tried once all three amount choices are in the flow view.
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return amounts.getChildCount() == 3;
            }
        });
        AccountSteps.click(cash, "w43_tv_confirm");
        assertEquals("请选择提现金额！", ShadowToast.getTextOfLatestToast());
        // The second choice is 5 yuan, the whole balance, so withdrawing it leaves 0 on screen and
        // in the stub account.
        assertEquals("5元", text(amounts.getChildAt(1), "w43_tv_cash"));
        amounts.getChildAt(1).performClick();
        AccountSteps.click(cash, "w43_tv_confirm");
        untilText(red, 0, "w43_tv_my_balance", "我的钱包: 0元");
        assertEquals(0, user.redBalance);
        assertFalse(cash.isShowing());
        // After that reload the countdown still goes one second a second.
        long left = secondsLeft(head);
        Thread.sleep(3000);
        shadowOf(Looper.getMainLooper()).idle();
        // The check allows up to 4 seconds for the 3 slept: 3600 falling to 3597 passes, while a
        // countdown at double speed would reach about 3594 and fail.
        assertTrue(left - secondsLeft(head) <= 4);

        // Gift bags: receive the first; its code shows and is copied.
        AdapterView<?> gifts = list(centre, W43GiftBagFragment.class);
        view(row(gifts, 0), "w43_tv_gift_bag_state").performClick();
        untilText(gifts, 0, "w43_tv_gift_bag_state", "已领取");
        // The stub account records the code issued for gift 1, which both the row text and the
        // clipboard must match.
        String sn = user.giftCodes.get("1");
        assertEquals("礼包码: " + sn, text(row(gifts, 0), "w43_tv_gift_bag_sn"));
        assertEquals(sn, clip());
        assertEquals("[2]", Arrays.toString(LoginControlInfo.getInstance().getArrayOld().getGifts()));

        // Customer service: QQ copied, phone dialled after asking, WeChat official account dialog.
        AdapterView<?> service = list(centre, W43ServiceFragment.class);
        // Rows 1 to 4 of the service page are QQ, phone, WeChat and screenshot, as the checks
        // below show.
        tap(service, 1);
        assertEquals(server.config.get("gm_qq"), clip());
        tap(service, 2);
        Dialog ask = shown(CommonDialog.class);
        assertEquals(server.config.get("gm_phone"), text(ask.getWindow().getDecorView(), "w43_tv_title"));
        AccountSteps.click(ask, "w43_right");
        // The intent only opens the dialler with ACTION_DIAL; nothing is called directly.
        assertEquals(Intent.ACTION_DIAL, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        tap(service, 3);
        shown(W43WxOfficialServiceDialog.class);
        // Opening the WeChat dialog also finishes the centre, so the next section opens it again.
        assertTrue(centre.isFinishing());

        // Screenshot: the centre closes and the system's capture consent is asked for.
        centre = open("客服");
        // Waits for the reopened centre's gift page to show 99 left before tapping screenshot.
        untilText(list(centre, W43GiftBagFragment.class), 0, "w43_tv_gift_bag_num", "剩余: 99");
        tap(list(centre, W43ServiceFragment.class), 4);
        assertTrue(centre.isFinishing());
        // The capture consent is started for a result from the main activity, not from the closing
        // centre.
        Intent capture = shadowOf(main).getNextStartedActivityForResult().intent;
        assertTrue(capture.getComponent().getClassName().contains("MediaProjectionPermission"));

        // Account: the closing page, then switch account, which logs out and opens the login again.
        centre = open("账号");
        // Row 5 of the account page opens the closing page in a full-screen web dialog.
        tap(list(centre, W43AccountFragment.class), 5);
        WebView closing = (WebView) view(shown(W43FullScreenWebDialog.class), "w43_webview");
        // Only the start of the URL is checked, up to the username parameter.
        assertTrue(shadowOf(closing).getLastLoadedUrl().startsWith(
                server.root() + "v1/user/logout-step?access-token=" + user.token + "&username=centre01&"));
        assertTrue(centre.isFinishing());
        centre = open("账号");
        // Row 0 switches account after a confirmation dialog, which ends at the login dialog.
        tap(list(centre, W43AccountFragment.class), 0);
        AccountSteps.click(shown(CommonDialog.class), "w43_right");
        shown(W43LoginDialog.class);
        assertTrue(centre.isFinishing());
    }

    /** Opens the float menu, taps the item with this label and starts the activity it sends. */
    private Activity open(String label) throws Exception {
        // Views added straight to the window manager, as the float menu is, are listed by
        // Robolectric's window manager shadow rather than the activity's view tree.
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(main.getWindowManager())).getViews()) {
            if (v instanceof FloatMenuView) {
                ((FloatMenuView) v).BallView().performClick();
                ViewGroup items = (ViewGroup) view(v, "w43_hl_pop");
                for (int i = 0; i < items.getChildCount(); i++) {
                    if (label.equals(text(items.getChildAt(i), "w43_tv_float"))) {
                        // Every item with this label is clicked, not only the first; if none
                        // matches, this call queues no activity.
                        items.getChildAt(i).performClick();
                    }
                }
            }
        }
        // The centre's intent is taken from the application's queue and started through AppRunner.
        return AppRunner.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The last dialog of this type shown, once the main looper has run until it is showing. */
    private static <T extends Dialog> T shown(final Class<T> type) throws Exception {
        final Dialog[] found = new Dialog[1];
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Dialog d : ShadowDialog.getShownDialogs()) {
                    // Later showing matches replace earlier ones and other dialogs keep the
                    // previous find, so the last showing dialog of the type wins.
                    found[0] = type.isInstance(d) && d.isShowing() ? d : found[0];
                }
                return found[0] != null;
            }
        });
        return type.cast(found[0]);
    }

    /**
     * Fails the test if AppRunner.idleUntil reports that the condition never held.
     */
    private static void until(Callable<Boolean> condition) throws Exception {
        assertTrue(AppRunner.idleUntil(condition));
    }

    /** Runs the main looper until the row shows this text in the view of this id. */
    private static void untilText(final AdapterView<?> list, final int position, final String id, final String text)
            throws Exception {
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(text(row(list, position), id));
            }
        });
    }

    private static void tap(AdapterView<?> list, int position) throws Exception {
        list.performItemClick(row(list, position), position, position);
        // The condition is true at its first check, so this wait needs no state and its result is
        // not asserted.
        AppRunner.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return true;
            }
        });
    }

    private static void saveImage(WebView web, String image) throws Exception {
        // The hit test result makes the long press look like a press on an image at this URL; the
        // listener then offers to save it and the confirm button accepts.
        shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, image));
        shadowOf(web).getOnLongClickListener().onLongClick(web);
        AccountSteps.click(shown(CommonDialog.class), "w43_right");
    }

    /** The red-packet page's countdown, "仅剩d天  hh:mm:ss", in seconds. */
    private static long secondsLeft(View head) {
        Matcher m = Pattern.compile("(\\d+)天\\s+(\\d+):(\\d+):(\\d+)").matcher(text(head, "w43_tv_remaining_time"));
        assertTrue(m.find());
        // For 1天 02:03:04 this gives ((1 × 24 + 2) × 60 + 3) × 60 + 4 = 93784 seconds.
        return ((Long.parseLong(m.group(1)) * 24 + Long.parseLong(m.group(2))) * 60 + Long.parseLong(m.group(3))) * 60
                + Long.parseLong(m.group(4));
    }

    private static String clip() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the first item of the primary clip; with nothing copied getPrimaryClip gives null
        // and this throws.
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    private static String text(View parent, String id) {
        return ((TextView) view(parent, id)).getText().toString();
    }

    private static View row(AdapterView<?> list, int position) {
        // A fresh view from the adapter works for rows that are not laid out on screen.
        return ((ListAdapter) list.getAdapter()).getView(position, null, list);
    }

    /** The list or grid of the centre's page of this type. */
    private static AdapterView<?> list(Activity centre, Class<?> type) {
        // Pages with a list use w43_lv; those without fall back to the grid w43_gv.
        View lv = view(page(centre, type), "w43_lv");
        return (AdapterView<?>) (lv != null ? lv : view(page(centre, type), "w43_gv"));
    }

    private static String url(Activity centre, Class<?> type) {
        return shadowOf((WebView) view(page(centre, type), "w43_webview")).getLastLoadedUrl();
    }
}
