package com.w43.h5game;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.obtazo.sdk.sdk_core.genneral.utils.ResourceUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.sp.SpHelperUtil;
import com.obtazo.sdk.sdk_core.genneral.view.dialog.CommonDialog;
import com.obtazo.sdk.sdk_core.module.ui.floatveiw.FloatMenuView;
import com.obtazo.sdk.sdk_core.module.ui.login.view.dialog.W43LoginDialog;
import com.obtazo.sdk.sdk_core.module.ui.user.view.dialog.W43WithdrawCashDialog;
import com.obtazo.sdk.sdk_core.module.ui.user.view.fragment.W43AccountFragment;
import com.obtazo.sdk.sdk_core.module.ui.user.view.fragment.W43ActivityFragment;
import com.obtazo.sdk.sdk_core.module.ui.user.view.fragment.W43ActivityVIPFragment;
import com.obtazo.sdk.sdk_core.module.ui.user.view.fragment.W43GiftBagFragment;
import com.obtazo.sdk.sdk_core.module.ui.user.view.fragment.W43GuideFragment;
import com.obtazo.sdk.sdk_core.module.ui.user.view.fragment.W43RedPacketFragment;
import com.obtazo.sdk.sdk_core.module.ui.user.view.fragment.W43ServiceFragment;
import com.obtazo.sdk.sdk_core.module.ui.user.view.dialog.W43WxOfficialServiceDialog;
import com.obtazo.stub.server.SdkServer;
import com.w43.h5game.web.JsPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 10: every account-centre page, opened from the float menu, shows the server's data. */
@RunWith(RobolectricTestRunner.class)
public class AccountCentreJobTest {
    private Activity main;

    @Test
    public void pagesShowServerData() throws Exception {
        ShadowLog.stream = System.out;
        main = AppRunner.launch();
        final SdkServer server = AppRunner.server;
        final SdkServer.Account user = server.addAccount("centre01", "pass1234", "");
        Dialog login = AppRunner.waitForDialog(W43LoginDialog.class);
        field(login, "w43_et_account").setText("centre01");
        field(login, "w43_et_pwd").setText("pass1234");
        click(login, "w43_tv_confirm");
        final WebView web = (WebView) main.findViewById(ResourceUtil.getId(main, "w43_webview"));
        assertTrue(AppRunner.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(web).getLastLoadedUrl() != null;
            }
        }));
        // A player who paid before, so the VIP activity stays in the menu; the page enters a server.
        SpHelperUtil.putString("vip_activity_url_show", (String) server.config.get("vip_activity_url"));
        ((JsPlugin) shadowOf(web).getJavascriptInterface("Android")).SDKMessage("{\"action\":\"handleRole\",\"info\":"
                + "{\"type\":2,\"game_sid\":\"s1\",\"role_id\":\"r1\",\"role_name\":\"Hero\",\"role_level\":\"12\"}}");
        assertTrue(AppRunner.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !server.remindStatRequests.isEmpty();
            }
        }));
        idle();

        FragmentActivity centre = open("红包");
        String query = "?access-token=" + user.token + "&game_id=";
        assertTrue(url(centre, W43GuideFragment.class).startsWith(server.config.get("guide_url") + query));
        assertTrue(url(centre, W43ActivityFragment.class).startsWith(server.config.get("activity_url") + query));
        assertTrue(url(centre, W43ActivityVIPFragment.class).startsWith(server.config.get("vip_activity_url") + query));
        assertEquals("centre01", text(row(list(centre, W43AccountFragment.class), 0), "w43_tv_name"));

        // Red packets: claim the 5 yuan one, then withdraw it, first without choosing an amount.
        AdapterView<?> red = list(centre, W43RedPacketFragment.class);
        assertEquals("游戏等级: 12", text(row(red, 0), "w43_tv_game_grade"));
        row(red, 2).findViewById(id("w43_tv_red_bag_state")).performClick();
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return user.redBalance == 5;
            }
        });
        idle();
        assertEquals("我的钱包: 5元", text(row(red, 0), "w43_tv_my_balance"));
        assertEquals("已领取", text(row(red, 2), "w43_tv_red_bag_state"));
        row(red, 0).findViewById(id("w43_tv_withdraw_cash")).performClick();
        final W43WithdrawCashDialog cash = AppRunner.waitForDialog(W43WithdrawCashDialog.class);
        idle();
        click(cash, "w43_tv_confirm");
        assertEquals("请选择提现金额！", ShadowToast.getTextOfLatestToast());
        ViewGroup amounts = (ViewGroup) cash.findViewById(id("w43_flow"));
        assertEquals("5元", text(amounts.getChildAt(1), "w43_tv_cash"));
        amounts.getChildAt(1).performClick();
        click(cash, "w43_tv_confirm");
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return user.redBalance == 0 && !cash.isShowing();
            }
        });
        idle();
        assertEquals("我的钱包: 0元", text(row(red, 0), "w43_tv_my_balance"));

        // Gift bags: receive the first; its code shows and is copied.
        AdapterView<?> gifts = list(centre, W43GiftBagFragment.class);
        row(gifts, 0).findViewById(id("w43_tv_gift_bag_state")).performClick();
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return user.giftCodes.containsKey("1");
            }
        });
        idle();
        String sn = user.giftCodes.get("1");
        assertEquals("礼包码: " + sn, text(row(gifts, 0), "w43_tv_gift_bag_sn"));
        assertEquals(sn, clip());

        // Customer service: QQ copied, phone asked, WeChat official account dialog.
        AdapterView<?> service = list(centre, W43ServiceFragment.class);
        tap(service, 1);
        assertEquals(server.config.get("gm_qq"), clip());
        tap(service, 2);
        assertTrue(AppRunner.topDialog() instanceof CommonDialog);
        dump(AppRunner.topDialog().getWindow().getDecorView(), "PHONE ");
        AppRunner.topDialog().findViewById(id("w43_right")).performClick();
        System.out.println("DIAL " + shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        tap(service, 3);
        assertNotNull(AppRunner.waitForDialog(W43WxOfficialServiceDialog.class));
        assertTrue(centre.isFinishing());

        centre = open("客服");
        tap(list(centre, W43ServiceFragment.class), 4);
        idle();
        System.out.println("CENTRE finishing " + centre.isFinishing());
        ShadowActivity.IntentForResult capture = shadowOf(main).getNextStartedActivityForResult();
        System.out.println("CAPTURE " + capture);
        if (capture != null) {
            shadowOf(main).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());
            idle();
            System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
        }

        // Account: switch account logs out and opens the login again.
        centre = open("账号");
        AdapterView<?> account = list(centre, W43AccountFragment.class);
        tap(account, 0);
        AppRunner.topDialog().findViewById(id("w43_right")).performClick();
        assertNotNull(AppRunner.waitForDialog(W43LoginDialog.class));
        assertTrue(centre.isFinishing());
    }

    static String clip() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    void until(Callable<Boolean> condition) throws Exception {
        assertTrue(AppRunner.idleUntil(condition));
    }

    int id(String name) {
        return ResourceUtil.getId(main, name);
    }

    String text(View parent, String name) {
        return ((TextView) parent.findViewById(id(name))).getText().toString();
    }

    static View row(AdapterView<?> list, int position) {
        return ((ListAdapter) list.getAdapter()).getView(position, null, list);
    }

    void tap(AdapterView<?> list, int position) throws Exception {
        list.performItemClick(row(list, position), position, position);
        idle();
    }

    /** The list or grid of the centre's page of this type. */
    AdapterView<?> list(FragmentActivity centre, Class<?> type) {
        View v = page(centre, type);
        View l = v.findViewById(id("w43_lv"));
        return (AdapterView<?>) (l != null ? l : v.findViewById(id("w43_gv")));
    }

    String url(FragmentActivity centre, Class<?> type) {
        return shadowOf((WebView) page(centre, type).findViewById(id("w43_webview"))).getLastLoadedUrl();
    }

    static View page(FragmentActivity centre, Class<?> type) {
        for (Fragment f : centre.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    void idle() throws Exception {
        AppRunner.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return false;
            }
        });
    }

    static void dump(View v, String ind) {
        if (v == null) return;
        String s = v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "";
        System.out.println(ind + v.getClass().getSimpleName() + " " + (v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "") + s + " vis=" + v.getVisibility());
        if (v instanceof AdapterView) {
            AdapterView<?> a = (AdapterView<?>) v;
            for (int i = 0; i < a.getCount(); i++) {
                View c = ((ListAdapter) a.getAdapter()).getView(i, null, a);
                dump(c, ind + "  [" + i + "] ");
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
        }
    }

    static EditText field(Dialog dialog, String id) {
        View box = dialog.findViewById(ResourceUtil.getId(dialog.getContext(), id));
        return (EditText) box.findViewById(ResourceUtil.getId(dialog.getContext(), "w43_et_content"));
    }

    void click(Dialog dialog, String id) throws Exception {
        dialog.findViewById(ResourceUtil.getId(main, id)).performClick();
        idle();
    }

    /** Opens the float menu and taps the item with this label; returns the account centre started. */
    FragmentActivity open(String label) throws Exception {
        WindowManager wm = (WindowManager) main.getSystemService(Context.WINDOW_SERVICE);
        FloatMenuView menu = null;
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (v instanceof FloatMenuView) {
                menu = (FloatMenuView) v;
            }
        }
        menu.BallView().performClick();
        ViewGroup items = (ViewGroup) menu.findViewById(ResourceUtil.getId(main, "w43_hl_pop"));
        for (int i = 0; i < items.getChildCount(); i++) {
            View item = items.getChildAt(i);
            TextView text = (TextView) item.findViewById(ResourceUtil.getId(main, "w43_tv_float"));
            System.out.println("MENU " + text.getText());
            if (label.equals(text.getText().toString())) {
                item.findViewById(ResourceUtil.getId(main, "w43_ll")).performClick();
            }
        }
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        return (FragmentActivity) AppRunner.start(next);
    }
}
