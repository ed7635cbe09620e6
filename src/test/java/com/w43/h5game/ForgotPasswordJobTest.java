/*
 * Walks the forgot-password flow from the login dialog. A button inside the password field starts
 * the reset activity. Its first fragment checks the account, and the third sends a code to the
 * bound phone and takes the new password. The login dialog, still open, then logs in with that
 * password.
 */
package com.w43.h5game;

import android.app.Activity;
import android.view.View;

import com.obtazo.sdk.sdk_core.module.ui.login.view.dialog.W43LoginDialog;
import com.obtazo.sdk.sdk_core.module.ui.user.view.fragment.W43ForgotPwdFragment1;
import com.obtazo.sdk.sdk_core.module.ui.user.view.fragment.W43ForgotPwdFragment3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.w43.h5game.AccountSteps.click;
import static com.w43.h5game.AccountSteps.gameLoads;
import static com.w43.h5game.AccountSteps.login;
import static com.w43.h5game.AccountSteps.page;
import static com.w43.h5game.AccountSteps.shows;
import static com.w43.h5game.AccountSteps.toast;
import static com.w43.h5game.AccountSteps.type;
import static com.w43.h5game.AccountSteps.view;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 12: forgot password from the login dialog: account, then code to the bound phone and new password. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordJobTest {
    @Test
    public void resetInThreeStepsThenLogIn() throws Exception {
        Activity main = AppRunner.launch();
        // The account is added after launch; it only has to exist before the first confirm on page
        // 1.
        AppRunner.server.addAccount("forgot01", "old123", "13800001111");
        W43LoginDialog dialog = AppRunner.waitForDialog(W43LoginDialog.class);
        click(view(dialog, "w43_et_pwd"), "w43_tv_btn");
        Activity forgot = AppRunner.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        View page1 = page(forgot, W43ForgotPwdFragment1.class);
        View page3 = page(forgot, W43ForgotPwdFragment3.class);
        type(page1, "w43_et_account", "nobody01");
        click(page1, "w43_tv_confirm");
        // An unknown account keeps the flow on page 1, so the same field is typed again below.
        assertTrue(toast("账号不存在"));
        type(page1, "w43_et_account", "forgot01");
        click(page1, "w43_tv_confirm");
        assertTrue(shows(page3, "w43_tv_phone", "验证码将发送至手机：13800001111"));
        click(view(page3, "w43_et_send_code"), "w43_tv_btn");
        assertTrue(toast("获取验证码成功，请等待！"));
        // lastCode reads the code SdkServer issued for that phone, so the test never needs to know
        // the code in advance.
        type(page3, "w43_et_send_code", AppRunner.server.lastCode("13800001111"));
        type(page3, "w43_et_new_pwd", "new789");
        type(page3, "w43_et_verifi_pwd", "new789");
        click(page3, "w43_tv_confirm");
        assertTrue(toast("重置密码成功"));
        // A successful reset finishes the activity and leaves the login dialog held in dialog for
        // the final login.
        assertTrue(forgot.isFinishing());
        login(dialog, "forgot01", "new789");
        assertTrue(gameLoads(main, "forgot01"));
    }
}
