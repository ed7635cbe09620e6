/*
 * Checks the web activity that the account centre's currency row starts. The URL it loads carries
 * the login token, and its PayJsPlugin bridge stores and returns data, shows or hides a second pay
 * WebView, answers a file chooser when storage is refused, and closes the page. All steps use the
 * same started activity, so openAndroid, which finishes it, comes last.
 */
package com.w43.h5game;

import android.Manifest;
import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.obtazo.sdk.sdk_core.module.constant.W43Constant;
import com.obtazo.sdk.sdk_core.module.web.PayJsPlugin;
import com.obtazo.stub.server.SdkServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 19: the account centre opens the full-screen web page with its URL; the page's bridge calls work. */
@RunWith(RobolectricTestRunner.class)
public class FullScreenWebJobTest {
    @Test
    public void currencyPageOpensAndItsBridgeWorks() throws Exception {
        SdkServer server = AppRunner.server();
        // The token is kept from addAccount so the loaded URL can be compared in full: the server
        // root, then currency/detail?access-token=<token>&game_id=1001&platform=3.
        String token = server.addAccount("webber", "pw1234", "").token;
        Activity main = AppRunner.launch();
        AccountSteps.login(null, "webber", "pw1234");
        assertTrue(AccountSteps.gameLoads(main, "webber"));

        AccountSteps.accountRow(main, W43Constant.ACCOUNT_USE_CURRENCY);
        Activity page = AppRunner.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        WebView web = (WebView) AccountSteps.view(page, "w43_webview");
        assertEquals(server.root() + "currency/detail?access-token=" + token + "&game_id=1001&platform=3",
                shadowOf(web).getLastLoadedUrl());

        PayJsPlugin bridge = (PayJsPlugin) shadowOf(web).getJavascriptInterface("Android");
        // writeData and giveInformation share the bridge's stored value, so the string written
        // here is read straight back.
        bridge.writeData("visitor-9");
        assertEquals("visitor-9", bridge.giveInformation(""));

        final WebView pay = (WebView) AccountSteps.view(page, "w43_pay_webview");
        // An empty pay_url leaves the pay view hidden. Only a real URL makes the view visible and
        // loads that URL.
        bridge.SDKMessage(currencyPay(""));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, pay.getVisibility());
        String url = server.root() + "pay/page?order_id=7";
        bridge.SDKMessage(currencyPay(url));
        assertTrue(AppRunner.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pay.getVisibility() == View.VISIBLE;
            }
        }));
        assertEquals(url, shadowOf(pay).getLastLoadedUrl());
        // Back with the pay view open hides the pay view again.
        page.onBackPressed();
        assertEquals(View.GONE, pay.getVisibility());

        // Storage refused: the page's file input is answered with null, so it works again.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final List<Uri[]> answers = new ArrayList<>();
        // Called directly on the page's chrome client. With both storage permissions denied, the
        // callback receives exactly one answer, null.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                answers.add(value);
            }
        }, FileChooserJobTest.ANY_FILE);
        assertEquals(1, answers.size());
        assertNull(answers.get(0));

        bridge.openAndroid("");
        assertTrue(page.isFinishing());
    }

    /**
     * Builds the handleCurrencyPay message. The URL is placed raw between quotes, so it must
     * contain no double quote or backslash.
     */
    private static String currencyPay(String url) {
        return "{\"action\":\"handleCurrencyPay\",\"info\":{\"pay_url\":\"" + url + "\"}}";
    }
}
