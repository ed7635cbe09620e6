package com.obtazo.sdk.sdk_core.module.inner;

import android.app.Activity;

import com.obtazo.sdk.sdk_core.module.W43SDK;
import com.obtazo.sdk.sdk_core.module.constant.W43Constant;
import com.obtazo.sdk.sdk_core.module.inner.info.ConfigInfo;
import com.obtazo.sdk.sdk_core.module.ui.binding.view.W43RealNameDialog;
import com.obtazo.stub.server.SdkServer;
import com.w43.h5game.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.w43.h5game.AccountSteps.click;
import static com.w43.h5game.AccountSteps.gameLoads;
import static com.w43.h5game.AccountSteps.login;
import static com.w43.h5game.AccountSteps.toast;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The real-name outcome of a login, by the server's name_verify and what the account already has. */
@RunWith(RobolectricTestRunner.class)
public class ServerApiTest {
    @Test
    public void realNameOutcomeOfLogin() throws Exception {
        AppRunner.server().config.put("name_verify", 1);
        Activity main = AppRunner.launch();
        AppRunner.server.addAccount("optional1", "pass123", "");
        SdkServer.Account minor = AppRunner.server.addAccount("idminor01", "pass123", "");
        minor.identity = true;
        minor.real_auth = true;
        // Optional: the dialog can be closed unverified, and the game loads.
        login(null, "optional1", "pass123");
        click(AppRunner.waitForDialog(W43RealNameDialog.class), "w43_ll_title_right");
        assertTrue(gameLoads(main, "optional1"));
        // Mandatory: an account the server already knows as a minor is refused without the dialog.
        ConfigInfo.getInstance().setName_verify(W43Constant.NAME_VERIFY_MANDATORY);
        W43SDK.getInstance().doLogout(main);
        click(main, "w43_loading_bg");
        login(null, "idminor01", "pass123");
        assertTrue(toast("未满18周岁不可登录"));
        assertFalse(AppRunner.topDialog() instanceof W43RealNameDialog);
    }
}
