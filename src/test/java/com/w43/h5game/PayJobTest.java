/*
 * Runs two recharges sent through the page bridge in one session. payDialog waits for the pay
 * dialog and its ways grid, choose taps a way by position, and the server's account and orders are
 * read to check each result. The first recharge pays with platform currency and a voucher. Because
 * that voucher is then spent, the second recharge offers none and pays by a channel way, whose
 * order is checked again and again until the server marks it paid.
 */
package com.w43.h5game;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.obtazo.sdk.sdk_core.module.ui.pay.view.W43ChooseVouchersDialog;
import com.obtazo.sdk.sdk_core.module.ui.pay.view.W43PayDialog;
import com.obtazo.stub.server.SdkServer;
import com.w43.h5game.web.JsPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.Callable;

import static com.w43.h5game.AccountSteps.click;
import static com.w43.h5game.AccountSteps.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 8: the page's handleRecharge opens the pay dialog; platform currency with a voucher pays at
 * once, a channel way places an order whose status is checked until a test marks it paid.
 */
@RunWith(RobolectricTestRunner.class)
public class PayJobTest {
    /**
     * The same message is sent twice. Amount 6 is the price the dialog shows, and extra x1 must
     * reach the order that the second send places.
     */
    private static final String RECHARGE = "{\"action\":\"handleRecharge\",\"info\":{\"product_name\":\"60钻石\","
            + "\"product_id\":\"p60\",\"amount\":\"6\",\"extra\":\"x1\",\"game_sid\":\"1\",\"role_id\":\"r1\"}}";

    /** Runs the app until a pay dialog shows its three ways (it may lie under a loading dialog). */
    private static W43PayDialog payDialog() throws Exception {
        // The one-slot array lets the callable hand back the dialog it found. When several pay
        // dialogs are showing, the last one in the shown list wins.
        final W43PayDialog[] pay = new W43PayDialog[1];
        AppRunner.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Dialog d : ShadowDialog.getShownDialogs()) {
                    if (d instanceof W43PayDialog && d.isShowing()) {
                        pay[0] = (W43PayDialog) d;
                    }
                }
                // Three grid children means the ways have loaded; until then the dialog may be up
                // but still empty.
                return pay[0] != null && ways(pay[0]).getChildCount() == 3;
            }
        });
        return pay[0];
    }

    private static GridView ways(Dialog pay) {
        return (GridView) view(pay, "w43_gv_pay");
    }

    /** Taps the way at this place of the pay grid. */
    private static void choose(Dialog pay, int way) {
        // Clicks the w43_fl_root view inside the grid child at that index, so 0 and 2 are the
        // first and third ways.
        click(ways(pay).getChildAt(way), "w43_fl_root");
    }

    @Test
    public void rechargeWithCurrencyAndVoucherThenOrderPaidLater() throws Exception {
        final SdkServer server = AppRunner.server();
        server.addAccount("payer", "pw1234", "").currencyBalance = "10.00";
        Activity main = AppRunner.launch();
        AccountSteps.login(null, "payer", "pw1234");
        assertTrue(AccountSteps.gameLoads(main, "payer"));
        WebView web = (WebView) view(main, "w43_webview");
        JsPlugin page = (JsPlugin) shadowOf(web).getJavascriptInterface("Android");

        page.SDKMessage(RECHARGE);
        final W43PayDialog pay = payDialog();
        assertTrue(AccountSteps.shows(pay, "w43_tv_amount", "¥ 6"));
        assertTrue(AccountSteps.shows(pay, "w43_vouchers_number", "1张可用"));
        // Way 2 shows the balance of 10.00 set on the account before launch.
        assertTrue(AccountSteps.shows(ways(pay).getChildAt(2), "w43_tv_pay_discount", "剩余:10.00"));
        choose(pay, 2);
        click(pay, "w43_ll_choose_vouchers");
        W43ChooseVouchersDialog vouchers = AppRunner.waitForDialog(W43ChooseVouchersDialog.class);
        ListView rows = (ListView) view(vouchers, "w43_lv");
        assertEquals("限制使用", ((TextView) view(rows.getChildAt(1), "w43_tv_status")).getText().toString());
        // The restricted row is not clickable, so row 0 is the one that can be picked.
        assertFalse(view(rows.getChildAt(1), "w43_rl").isClickable());
        click(rows.getChildAt(0), "w43_rl");
        assertTrue(AccountSteps.shows(pay, "w43_tv_choose_vouchers", "满6减1元券"));
        click(pay, "w43_tv_confirm");
        assertTrue(AccountSteps.toast("请输入平台币支付密码！"));
        AccountSteps.type(pay, "w43_et_pay_pwd", "pw1234");
        click(pay, "w43_tv_confirm");
        assertTrue(AccountSteps.toast("支付成功!"));
        assertFalse(pay.isShowing());
        // The balance went from 10.00 to 5.00, so 5 was paid for the price of 6 once the voucher
        // was applied.
        assertEquals("5.00", server.account("payer").currencyBalance);

        page.SDKMessage(RECHARGE);
        Dialog pay2 = payDialog();
        // The voucher used in the first payment is gone, so none are offered.
        assertTrue(AccountSteps.shows(pay2, "w43_vouchers_number", "0张可用"));
        choose(pay2, 0);
        // The pay page WebView inside the dialog. The wait below ends once it has loaded any URL,
        // and by then the order exists on the server.
        final WebView payPage = (WebView) view(pay2, "w43_webview");
        AppRunner.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(payPage).getLastLoadedUrl() != null;
            }
        });
        final SdkServer.Order order = server.order(server.lastOrderId());
        assertEquals("x1", order.params.get("extra"));
        assertEquals(server.root() + "pay/page?order_id=" + order.orderId, shadowOf(payPage).getLastLoadedUrl());
        // True once an ad report mentions this order's id. It serves as the sign that the game was
        // told of the paid order.
        Callable<Boolean> gameHeard = new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.adReports.toString().contains("\"order_id\":\"" + order.orderId);
            }
        };
        // 81 seconds of main-looper time lets the scheduled status checks run. At least one check
        // must reach the server while the order is still unpaid.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(81));
        assertTrue(AppRunner.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return order.checks > 0;
            }
        }));
        // Checks made while the order is unpaid produce no report.
        assertFalse(gameHeard.call());
        server.markPaid(order.orderId);
        // Another 40 seconds gives a later check the chance to see the paid status and report it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
        assertTrue(AppRunner.idleUntil(gameHeard));
    }
}
