/*
 * Binds a phone to a fresh account and then changes it, both from the account centre's phone row.
 * Each step reads the verification code the server issued for the number in question. Each step
 * also checks the phone the server holds afterwards.
 */
package com.w43.h5game;

import android.app.Activity;

import com.obtazo.sdk.sdk_core.module.constant.W43Constant;
import com.obtazo.sdk.sdk_core.module.ui.binding.view.W43BindingPhoneDialog;
import com.obtazo.sdk.sdk_core.module.ui.binding.view.W43ChangePhoneDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.w43.h5game.AccountSteps.accountRow;
import static com.w43.h5game.AccountSteps.click;
import static com.w43.h5game.AccountSteps.gameLoads;
import static com.w43.h5game.AccountSteps.login;
import static com.w43.h5game.AccountSteps.shows;
import static com.w43.h5game.AccountSteps.toast;
import static com.w43.h5game.AccountSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job 13: bind a phone, then change it, from the account centre's account page, with codes sent and checked. */
@RunWith(RobolectricTestRunner.class)
public class PhoneJobTest {
    @Test
    public void bindThenChangePhone() throws Exception {
        Activity main = AppRunner.launch();
        AppRunner.server.addAccount("phone001", "pass123", "");
        login(null, "phone001", "pass123");
        assertTrue(gameLoads(main, "phone001"));
        accountRow(main, W43Constant.ACCOUNT_PHONE_BINDING);
        W43BindingPhoneDialog bind = AppRunner.waitForDialog(W43BindingPhoneDialog.class);
        assertNotNull(bind);
        // Ten digits, one fewer than the eleven in the next attempt, so the code request is
        // refused with a toast.
        type(bind, "w43_et_phone", "1380000222");
        click(bind, "w43_tv_send_captcha");
        assertTrue(toast("请输入正确的手机号码！"));
        type(bind, "w43_et_phone", "13800002222");
        click(bind, "w43_tv_send_captcha");
        assertTrue(toast("获取验证码成功！"));
        // The code is read from the server for the number it was just sent to.
        type(bind, "w43_et_send_code", AppRunner.server.lastCode("13800002222"));
        click(bind, "w43_tv_confirm");
        assertTrue(toast("绑定手机成功！"));
        assertEquals("13800002222", AppRunner.server.account("phone001").phone);

        // The same row now opens the change dialog, because the account has a phone bound.
        accountRow(main, W43Constant.ACCOUNT_PHONE_BINDING);
        W43ChangePhoneDialog change = AppRunner.waitForDialog(W43ChangePhoneDialog.class);
        assertNotNull(change);
        // The bound number is shown masked, keeping its first three and last four digits:
        // 13800002222 becomes 138****2222.
        assertTrue(shows(change, "w43_tv_phone", "当前绑定手机: 138****2222"));
        type(change, "w43_et_new_phone", "13900003333");
        type(change, "w43_et_repeat_new_phone", "13900003333");
        click(change, "w43_tv_send_captcha");
        assertTrue(toast("获取验证码成功！"));
        // The code was sent to the new number, so it is looked up under 13900003333.
        type(change, "w43_et_send_code", AppRunner.server.lastCode("13900003333"));
        click(change, "w43_tv_confirm");
        assertTrue(toast("更换手机成功！"));
        assertEquals("13900003333", AppRunner.server.account("phone001").phone);
    }
}
