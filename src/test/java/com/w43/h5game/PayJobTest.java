package com.w43.h5game;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.obtazo.sdk.sdk_core.genneral.utils.ResourceUtil;
import com.obtazo.sdk.sdk_core.genneral.view.CustomEditText;
import com.obtazo.sdk.sdk_core.module.ui.login.view.dialog.W43LoginDialog;
import com.obtazo.sdk.sdk_core.module.ui.pay.view.W43ChooseVouchersDialog;
import com.obtazo.sdk.sdk_core.module.ui.pay.view.W43PayDialog;
import com.w43.h5game.web.JsPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 8: the page's handleRecharge opens the pay dialog; currency with a voucher, then an order paid later. */
@RunWith(RobolectricTestRunner.class)
public class PayJobTest {
    static int id(String name) {
        return ResourceUtil.getId(org.robolectric.RuntimeEnvironment.getApplication(), name);
    }

    static <T extends Dialog> T shown(Class<T> type) throws Exception {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(d) && d.isShowing()) {
                return type.cast(d);
            }
        }
        return null;
    }

    static <T extends Dialog> T await(final Class<T> type) throws Exception {
        AppRunner.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return shown(type) != null;
            }
        });
        return shown(type);
    }

    static WebView login(Activity main, String user, String pwd) throws Exception {
        W43LoginDialog d = await(W43LoginDialog.class);
        ((CustomEditText) d.findViewById(id("w43_et_account"))).setContent(user);
        ((CustomEditText) d.findViewById(id("w43_et_pwd"))).setContent(pwd);
        d.findViewById(id("w43_tv_confirm")).performClick();
        final WebView web = (WebView) main.findViewById(id("w43_webview"));
        AppRunner.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                String url = shadowOf(web).getLastLoadedUrl();
                return url != null && url.contains("game/index.html");
            }
        });
        return web;
    }

    @Test
    public void rechargeWithCurrencyVoucherAndOrder() throws Exception {
        ShadowLog.stream = System.out;
        AppRunner.server().addAccount("payer1", "pw1234", "").currencyBalance = "10.00";
        Activity main = AppRunner.launch();
        WebView web = login(main, "payer1", "pw1234");
        JsPlugin page = (JsPlugin) shadowOf(web).getJavascriptInterface("Android");
        page.SDKMessage("{\"action\":\"handleRecharge\",\"info\":{\"product_name\":\"60钻石\",\"product_id\":\"p60\","
                + "\"amount\":\"6\",\"extra\":\"x1\",\"game_sid\":\"1\",\"role_id\":\"r1\",\"role_name\":\"Hero\",\"role_level\":\"5\"}}");
        final W43PayDialog pay = await(W43PayDialog.class);
        final GridView ways = (GridView) pay.findViewById(id("w43_gv_pay"));
        AppRunner.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ways.getAdapter().getCount() == 3;
            }
        });
        assertEquals(3, ways.getAdapter().getCount());
        assertEquals("¥ 6", ((TextView) pay.findViewById(id("w43_tv_amount"))).getText().toString());
        ways.getAdapter().getView(2, null, ways).findViewById(id("w43_fl_root")).performClick();
        pay.findViewById(id("w43_ll_choose_vouchers")).performClick();
        W43ChooseVouchersDialog vouchers = await(W43ChooseVouchersDialog.class);
        ListView lv = (ListView) vouchers.findViewById(id("w43_lv"));
        lv.getAdapter().getView(0, null, lv).findViewById(id("w43_rl")).performClick();
        System.out.println("voucher: " + ((TextView) pay.findViewById(id("w43_tv_choose_vouchers"))).getText());
        pay.findViewById(id("w43_tv_confirm")).performClick();
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        ((CustomEditText) pay.findViewById(id("w43_et_pay_pwd"))).setContent("pw1234");
        pay.findViewById(id("w43_tv_confirm")).performClick();
        AppRunner.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !pay.isShowing();
            }
        });
        System.out.println("balance: " + AppRunner.server.account("payer1").currencyBalance);

        page.SDKMessage("{\"action\":\"handleRecharge\",\"info\":{\"product_name\":\"60钻石\",\"product_id\":\"p60\","
                + "\"amount\":\"6\",\"extra\":\"x2\",\"game_sid\":\"1\",\"role_id\":\"r1\",\"role_name\":\"Hero\",\"role_level\":\"5\"}}");
        final W43PayDialog pay2 = await(W43PayDialog.class);
        final GridView ways2 = (GridView) pay2.findViewById(id("w43_gv_pay"));
        AppRunner.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ways2.getAdapter().getCount() == 3;
            }
        });
        ways2.getAdapter().getView(0, null, ways2).findViewById(id("w43_fl_root")).performClick();
        final WebView payWeb = (WebView) pay2.findViewById(id("w43_webview"));
        AppRunner.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(payWeb).getLastLoadedUrl() != null;
            }
        });
        System.out.println("pay url: " + shadowOf(payWeb).getLastLoadedUrl());
        String order = AppRunner.server.lastOrderId();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(85));
        Thread.sleep(1000);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        System.out.println("reports: " + AppRunner.server.adReports);
        AppRunner.server.markPaid(order);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(41));
        Thread.sleep(1000);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        System.out.println("reports: " + AppRunner.server.adReports);
    }
}
