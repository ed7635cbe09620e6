/*
 * Registers two accounts through the login dialog: first with the name and password the dialog
 * generates, then, after a logout, with typed ones. Both paths go through the register helper. It
 * ticks the agreement, confirms and checks the save-account dialog, then checks the game page and
 * the password the server stored.
 */
package com.w43.h5game;

import android.app.Activity;
import android.app.Dialog;

import com.obtazo.sdk.sdk_core.genneral.view.CustomEditText;
import com.obtazo.sdk.sdk_core.module.W43SDK;
import com.obtazo.sdk.sdk_core.module.ui.login.view.dialog.W43LoginDialog;
import com.obtazo.sdk.sdk_core.module.ui.login.view.dialog.W43SaveUpAcctDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.w43.h5game.AccountSteps.click;
import static com.w43.h5game.AccountSteps.gameLoads;
import static com.w43.h5game.AccountSteps.shows;
import static com.w43.h5game.AccountSteps.toast;
import static com.w43.h5game.AccountSteps.type;
import static com.w43.h5game.AccountSteps.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 3: quick register, then (after a logout) register by name; each shows the account and logs in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterJobTest {

    @Test
    public void quickAndNamedRegisterLogIn() throws Exception {
        Activity activity = AppRunner.launch();
        Dialog dialog = AppRunner.waitForDialog(W43LoginDialog.class);
        click(dialog, "w43_bottom_rbtn3");
        String name = ((CustomEditText) view(dialog, "w43_et_account")).getContent();
        String pwd = ((CustomEditText) view(dialog, "w43_et_pwd")).getContent();
        // Generated names are two lowercase letters followed by six digits, e.g. ab123456.
        assertTrue(name.matches("[a-z]{2}\\d{6}"));
        click(dialog, "w43_tv_confirm");
        // Confirming before the agreement box is ticked is expected to give a toast; register then
        // ticks it.
        assertTrue(toast("请勾选用户注册协议！"));
        register(activity, dialog, name, pwd);

        W43SDK.getInstance().doLogout(activity);
        click(activity, "w43_loading_bg");
        dialog = AppRunner.waitForDialog(W43LoginDialog.class);
        click(dialog, "w43_bottom_rbtn3");
        // Typing replaces the generated values, so these are what the server must store and the
        // save dialog must show.
        type(dialog, "w43_et_account", "myname88");
        type(dialog, "w43_et_pwd", "mypass1");
        register(activity, dialog, "myname88", "mypass1");
    }

    private static void register(Activity activity, Dialog dialog, String name, String pwd) throws Exception {
        click(dialog, "w43_tv_agree_select");
        click(dialog, "w43_tv_confirm");
        Dialog save = AppRunner.waitForDialog(W43SaveUpAcctDialog.class);
        // The save dialog shows the account and the password on two lines, joined by a newline.
        assertTrue(shows(save, "w43_tv_content", "您的账号为：" + name + "\n您的密码为：" + pwd));
        click(save, "w43_btn_ok");
        assertTrue(gameLoads(activity, name));
        // Compares against the server's record, so a password changed on the way to the server
        // fails here.
        assertEquals(pwd, AppRunner.server.account(name).password);
    }
}
