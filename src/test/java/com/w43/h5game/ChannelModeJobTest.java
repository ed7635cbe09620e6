/*
 * Runs the app with a channel plug-in configured. It writes a temporary APK holding only a plug-in
 * config asset, lets PluginFactory read it through a context whose assets come from that file, and
 * checks that GameInfo then reports non-official. Login is tried at launch and then twice by
 * tapping the loading background, with the user plug-in's static fields set to an empty uid, a
 * refusing channel value, and finally a valid uid whose token must match the server's account. A
 * recharge message through the page bridge must then create an order, be marked paid, and end in
 * an ad report and a purchase event.
 */
package com.w43.h5game;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.os.Looper;
import android.webkit.WebView;

import com.bytedance.applog.game.GameReportHelper;
import com.obtazo.sdk.sdk_core.module.W43Callback;
import com.obtazo.sdk.sdk_core.module.W43SDK;
import com.obtazo.sdk.sdk_core.module.entity.LoginBean;
import com.obtazo.sdk.sdk_core.module.inner.ServerApi;
import com.obtazo.sdk.sdk_core.module.inner.info.GameInfo;
import com.obtazo.sdk.sdk_core.module.inner.info.LoginControlInfo;
import com.obtazo.sdk.sdk_core.module.plugin.PluginFactory;
import com.obtazo.stub.channel.StubChannelPay;
import com.obtazo.stub.channel.StubChannelUser;
import com.obtazo.stub.server.SdkServer;
import com.w43.h5game.web.JsPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 17: with a channel plug-in configured, login and pay go through the plug-in and the combine endpoints. */
@RunWith(RobolectricTestRunner.class)
public class ChannelModeJobTest {
    @Test
    public void loginAndPayGoThroughThePlugin() throws Exception {
        // The channel build's assets name the plug-ins; PluginFactory reads them as at attach.
        File apk = File.createTempFile("channel", ".apk");
        // Only the assets/ entry is needed, because addAssetPath reads the file as an APK, whose
        // assets live under that prefix.
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk));
        zip.putNextEntry(new ZipEntry("assets/w43_plugin_config.xml"));
        // Type 1 names the user plug-in class and type 2 the pay plug-in class, both by fully
        // qualified name.
        zip.write(("<plugins><plugin type=\"1\" name=\"" + StubChannelUser.class.getName() + "\"/><plugin type=\"2\" name=\""
                + StubChannelPay.class.getName() + "\"/></plugins>").getBytes("UTF-8"));
        zip.close();
        final AssetManager assets = new AssetManager();
        assets.addAssetPath(apk.getPath());
        // The wrapper overrides only getAssets, so the factory sees the temporary APK's config
        // while everything else comes from the real application.
        PluginFactory.getInstance().loadPluginInfo(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public AssetManager getAssets() {
                return assets;
            }
        });
        // A false isOfficial confirms the loaded config took effect before the app is launched.
        assertFalse(GameInfo.getInstance().isOfficial());

        // With an empty uid the login at launch must fail with the expected toast and leave
        // ServerApi.ISLOGIN false.
        StubChannelUser.uid = "";
        Activity main = AppRunner.launch();
        assertTrue(AccountSteps.toast("缺少用户名"));
        assertFalse(ServerApi.ISLOGIN);
        // The 1377 channel's check refusing the user reports the failure to the game as well.
        StubChannelUser.cp = "1377";
        // The host's listener is kept so it can be restored after this step; the replacement only
        // records the login result code.
        W43Callback host = W43SDK.getInstance().listener;
        final int[] refused = {0};
        W43SDK.getInstance().listener = new W43Callback() {
            public void onInitResult(int code, String msg) {
            }

            public void onLoginResult(int code, String msg, LoginBean bean) {
                refused[0] = code;
            }

            public void onLogoutResult(int code, String msg) {
            }

            public void onExit(int code, String msg) {
            }

            public void onRealNameAuth(int code, String msg) {
            }
        };
        AccountSteps.click(main, "w43_loading_bg");
        assertTrue(AppRunner.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Code 422 is what the refusal reports to the game's onLoginResult; the test idles
                // until that code arrives.
                return refused[0] == 422;
            }
        }));
        // Restoring the listener and setting a usable uid before the second tap lets the game load
        // for ch_7.
        W43SDK.getInstance().listener = host;
        StubChannelUser.cp = "stub";
        StubChannelUser.uid = "ch_7";
        AccountSteps.click(main, "w43_loading_bg");
        assertTrue(AccountSteps.gameLoads(main, "ch_7"));
        final SdkServer server = AppRunner.server;
        // The SDK's token must be the one the server issued for ch_7, showing the login went
        // through the server and not only through the plug-in.
        assertEquals(server.account("ch_7").token, LoginControlInfo.getInstance().getToken());

        WebView web = (WebView) AccountSteps.view(main, "w43_webview");
        ((JsPlugin) shadowOf(web).getJavascriptInterface("Android")).SDKMessage("{\"action\":\"handleRecharge\","
                + "\"info\":{\"amount\":\"6\",\"product_id\":\"p6\",\"product_name\":\"60 gems\",\"role_id\":\"r1\"}}");
        // Order creation is asynchronous, so the test waits for the server to record one before
        // checking its user and product.
        assertTrue(AppRunner.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.lastOrderId() != null;
            }
        }));
        final String orderId = server.lastOrderId();
        assertEquals("ch_7", server.order(orderId).username);
        assertEquals("p6", server.order(orderId).params.get("product_id"));
        // The plug-in's pay ends in the status check; once paid, the pay is reported.
        server.markPaid(orderId);
        // idleFor moves the main looper's clock 81 seconds ahead and runs the delayed tasks due
        // within that span, so the pay status check gets to run after markPaid.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(81));
        assertTrue(AppRunner.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The ad report is found by the order id text inside the server's recorded
                // reports.
                return server.adReports.toString().contains("\"order_id\":\"" + orderId);
            }
        }));
        // The expected event carries amount 6 from the recharge message and is_success=true.
        assertTrue(GameReportHelper.events.contains("purchase {content_type=null, content_name=null, content_id=null, "
                + "content_num=1, payment_channel=null, currency=¥, is_success=true, currency_amount=6}"));
    }
}
