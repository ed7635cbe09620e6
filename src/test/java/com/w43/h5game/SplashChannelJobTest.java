/*
 * Checks the launch path end to end. Before launch, the test adds a splash URL to the server
 * config and swaps in a generated APK carrying a Walle channel, so that both are read during
 * splash. It then checks the downloaded file, the activation request and the ad-reporting fields.
 * The ad SDK classes record into public static fields, so the test reads AppLog and
 * GameReportHelper directly.
 */
package com.w43.h5game;

import android.app.Activity;
import android.app.Dialog;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.game.GameReportHelper;
import com.obtazo.sdk.sdk_core.genneral.view.CustomEditText;
import com.obtazo.sdk.sdk_core.module.constant.PictureConfig;
import com.obtazo.sdk.sdk_core.module.inner.info.DeviceInfo;
import com.obtazo.sdk.sdk_core.module.inner.info.GameInfo;
import com.obtazo.sdk.sdk_core.module.ui.login.view.dialog.W43LoginDialog;
import com.obtazo.sdk.sdk_core.module.ui.login.view.dialog.W43SaveUpAcctDialog;
import com.obtazo.stub.server.SdkServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.Callable;

import static com.w43.h5game.AccountSteps.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Job 20: the server's splash image is downloaded, the Walle channel read at splash reaches the
 * requests, the OAID reaches DeviceInfo, and register and login are reported to the ad SDK.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashChannelJobTest {
    @Test
    public void splashChannelOaidAndAdEvents() throws Exception {
        SdkServer server = AppRunner.server();
        server.config.put("splash_url", server.root() + SdkServer.SPLASH_IMAGE);
        server.addAccount("adfan", "pw1234", "");
        // Pointing the app's sourceDir at the built APK is what lets the channel reader find the
        // signing block.
        RuntimeEnvironment.getApplication().getApplicationInfo().sourceDir = walleApk("1001_20").getPath();
        Activity main = AppRunner.launch();
        final File splash = new File(PictureConfig.SPLANSH_PATH, "w43_splash.png");
        assertTrue(AppRunner.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return splash.length() > 0;
            }
        }));
        assertEquals("1001_20", GameInfo.getInstance().getWalle_channel());
        Map<String, String> active = server.activations.get(0);
        // The channel 1001_20 is split at the underscore: 1001 goes out as channel and 20 as
        // sub_channel in the first activation request.
        assertEquals("1001", active.get("channel"));
        assertEquals("20", active.get("sub_channel"));
        assertEquals("1001", AppLog.initConfig.getChannel());
        String oaid = DeviceInfo.getInstance().getDeviceOaid();
        assertFalse(oaid.isEmpty());
        // The same OAID must reach both DeviceInfo and the activation request.
        assertEquals(oaid, active.get("oaid"));

        Dialog dialog = AppRunner.waitForDialog(W43LoginDialog.class);
        AccountSteps.login(dialog, "adfan", "wrong1");
        assertTrue(AccountSteps.toast("密码错误"));
        // A failed login must add no ad event, so the list is still empty before registering.
        assertTrue(GameReportHelper.events.isEmpty());
        click(dialog, "w43_bottom_rbtn3");
        String name = ((CustomEditText) AccountSteps.view(dialog, "w43_et_account")).getContent();
        click(dialog, "w43_tv_agree_select");
        click(dialog, "w43_tv_confirm");
        click(AppRunner.waitForDialog(W43SaveUpAcctDialog.class), "w43_btn_ok");
        assertTrue(AccountSteps.gameLoads(main, name));
        // Exactly two events, in this order: register with method mobile, then log_in with an
        // empty method.
        assertEquals(Arrays.asList("register {method=mobile, is_success=true}", "log_in {method=, is_success=true}"),
                GameReportHelper.events);
        assertEquals(name, AppLog.userUniqueId);
    }

    /** An APK file whose signing block holds a Walle channel (no entries). */
    private static File walleApk(String channel) throws Exception {
        byte[] value = ("{\"channel\":\"" + channel + "\"}").getBytes("UTF-8");
        // Counts everything after the leading size field: the pair's length (8), id (4) and value,
        // the trailing size (8) and the 16-byte magic. For channel 1001_20 the value is 21 bytes,
        // so size is 57 and the file is 87 bytes.
        int size = 8 + 4 + value.length + 8 + 16;
        ByteBuffer apk = ByteBuffer.allocate(8 + size + 22).order(ByteOrder.LITTLE_ENDIAN);
        apk.putLong(size).putLong(4 + value.length).putInt(0x71777777).put(value)
                .putLong(size).put("APK Sig Block 42".getBytes("US-ASCII"))
                .putInt(0x06054b50).putLong(0).putInt(0).putInt(8 + size).putShort((short) 0);
        File file = File.createTempFile("walle", ".apk");
        FileOutputStream out = new FileOutputStream(file);
        out.write(apk.array());
        out.close();
        return file;
    }
}
