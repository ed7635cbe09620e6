package com.w43.h5game;

import android.app.Activity;
import android.app.Application;
import android.content.ContextWrapper;
import android.content.res.ApkAssets;
import android.content.res.AssetManager;
import android.os.Looper;
import android.webkit.WebView;

import com.obtazo.sdk.sdk_core.genneral.utils.ResourceUtil;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Map;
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
        Application app = RuntimeEnvironment.getApplication();
        PluginFactory.getInstance().loadPluginInfo(channelBuild(app, "<plugins><plugin type=\"1\" name=\""
                + StubChannelUser.class.getName() + "\"/><plugin type=\"2\" name=\""
                + StubChannelPay.class.getName() + "\"/></plugins>"));
        assertFalse(GameInfo.getInstance().isOfficial());

        StubChannelUser.uid = "";
        Activity activity = AppRunner.launch();
        assertTrue(AppRunner.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "缺少用户名".equals(ShadowToast.getTextOfLatestToast());
            }
        }));
        assertFalse(ServerApi.ISLOGIN);

        StubChannelUser.uid = "ch_7";
        activity.findViewById(ResourceUtil.getId(activity, "w43_loading_bg")).performClick();
        assertTrue(AppRunner.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ServerApi.ISLOGIN;
            }
        }));
        final SdkServer server = AppRunner.server;
        assertEquals(server.account("ch_7").token, LoginControlInfo.getInstance().getToken());

        WebView web = (WebView) activity.findViewById(ResourceUtil.getId(activity, "w43_webview"));
        ((JsPlugin) shadowOf(web).getJavascriptInterface("Android")).SDKMessage("{\"action\":\"handleRecharge\","
                + "\"info\":{\"amount\":\"6\",\"product_id\":\"p6\",\"product_name\":\"60 gems\",\"role_id\":\"r1\"}}");
        assertTrue(AppRunner.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.lastOrderId() != null;
            }
        }));
        final String orderId = server.lastOrderId();
        assertEquals("ch_7", server.order(orderId).username);
        assertEquals("p6", server.order(orderId).params.get("product_id"));
        server.markPaid(orderId);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(41));
        assertTrue(AppRunner.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Map<String, String> report : server.adReports) {
                    if (orderId.equals(report.get("order_id"))) {
                        return true;
                    }
                }
                return false;
            }
        }));
    }

    /** The app's context as a channel build has it: its assets hold the plug-in config. */
    private static ContextWrapper channelBuild(Application app, String config) throws Exception {
        File apk = File.createTempFile("channel", ".apk");
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk));
        zip.putNextEntry(new ZipEntry("assets/w43_plugin_config.xml"));
        zip.write(config.getBytes("UTF-8"));
        zip.close();
        final AssetManager assets = new AssetManager.Builder().addApkAssets(ApkAssets.loadFromPath(apk.getPath())).build();
        return new ContextWrapper(app) {
            @Override
            public AssetManager getAssets() {
                return assets;
            }
        };
    }
}
