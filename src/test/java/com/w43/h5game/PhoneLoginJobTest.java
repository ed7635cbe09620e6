/*
 * Logs in with a phone code. The test chooses the code tab, ticks the agreement and asks for a
 * code for the bound phone. A wrong code is refused, and the right one loads the game for the
 * account bound to that phone.
 */
package com.w43.h5game;

import android.app.Activity;
import android.app.Dialog;

import com.obtazo.sdk.sdk_core.genneral.utils.sp.SpHelperUtil;
import com.obtazo.sdk.sdk_core.module.ui.login.view.dialog.W43LoginDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.w43.h5game.AccountSteps.click;
import static com.w43.h5game.AccountSteps.gameLoads;
import static com.w43.h5game.AccountSteps.toast;
import static com.w43.h5game.AccountSteps.type;
import static com.w43.h5game.AccountSteps.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 4: the code is sent (phone/verify), a wrong code is refused, the right one logs in (phone/auth). */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginJobTest {

    @Test
    public void phoneCodeLogsIn() throws Exception {
        Activity activity = AppRunner.launch();
        Dialog dialog = AppRunner.waitForDialog(W43LoginDialog.class);
        AppRunner.server.addAccount("phoneman1", "pw123456", "13800138000");
        click(dialog, "w43_bottom_rbtn1");
        click(dialog, "w43_tv_agree_select");
        type(dialog, "w43_et_account", "13800138000");
        click(view(dialog, "w43_et_account"), "w43_tv_btn");
        assertTrue(toast("获取验证码成功！"));
        String code = AppRunner.server.lastCode("13800138000");
        // Picks a code sure to differ from the real one: 111111 if the server sent 000000, and
        // 000000 otherwise.
        type(dialog, "w43_et_pwd", code.equals("000000") ? "111111" : "000000");
        click(dialog, "w43_tv_confirm");
        assertTrue(toast("验证码错误"));

        type(dialog, "w43_et_pwd", code);
        click(dialog, "w43_tv_confirm");
        // The phone number alone logs in as phoneman1, the account the number was bound to, and
        // the saved account records that phone.
        assertTrue(gameLoads(activity, "phoneman1"));
        assertEquals("13800138000", SpHelperUtil.obtainUserInfo().getJSONObject(0).getString("phone"));
    }
}
