/*
 * Changes the password from the account centre's password row. A wrong old password is refused
 * with a toast and the right one succeeds. The new password is then found both on the server and
 * in the locally saved account.
 */
package com.w43.h5game;

import android.app.Activity;

import com.obtazo.sdk.sdk_core.genneral.utils.sp.SpHelperUtil;
import com.obtazo.sdk.sdk_core.module.constant.W43Constant;
import com.obtazo.sdk.sdk_core.module.ui.user.view.dialog.W43ChangePwdDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.w43.h5game.AccountSteps.accountRow;
import static com.w43.h5game.AccountSteps.click;
import static com.w43.h5game.AccountSteps.gameLoads;
import static com.w43.h5game.AccountSteps.login;
import static com.w43.h5game.AccountSteps.toast;
import static com.w43.h5game.AccountSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job 11: change password from the account centre's account page. */
@RunWith(RobolectricTestRunner.class)
public class PasswordJobTest {
    @Test
    public void changePassword() throws Exception {
        Activity main = AppRunner.launch();
        AppRunner.server.addAccount("pwduser01", "old123", "");
        login(null, "pwduser01", "old123");
        assertTrue(gameLoads(main, "pwduser01"));
        accountRow(main, W43Constant.ACCOUNT_PWD);
        W43ChangePwdDialog dialog = AppRunner.waitForDialog(W43ChangePwdDialog.class);
        assertNotNull(dialog);
        // old124 differs from the account's old123, so the first confirm must fail.
        type(dialog, "w43_et_old_pwd", "old124");
        type(dialog, "w43_et_new_pwd", "new456");
        type(dialog, "w43_et_verify_pwd", "new456");
        click(dialog, "w43_tv_confirm");
        assertTrue(toast("原密码错误"));
        // Only the old field is retyped; the new and confirm fields still hold new456 from before.
        type(dialog, "w43_et_old_pwd", "old123");
        click(dialog, "w43_tv_confirm");
        assertTrue(toast("修改密码成功"));
        assertEquals("new456", AppRunner.server.account("pwduser01").password);
        assertEquals("new456", SpHelperUtil.obtainUserInfo().getJSONObject(0).optString("password"));
    }
}
