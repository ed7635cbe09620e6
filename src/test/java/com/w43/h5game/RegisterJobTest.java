package com.w43.h5game;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.obtazo.sdk.sdk_core.genneral.utils.ResourceUtil;
import com.obtazo.sdk.sdk_core.module.W43SDK;
import com.obtazo.sdk.sdk_core.module.ui.login.view.dialog.W43LoginDialog;
import com.obtazo.sdk.sdk_core.module.ui.login.view.dialog.W43SaveUpAcctDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.w43.h5game.LoginJobTest.click;
import static com.w43.h5game.LoginJobTest.field;
import static com.w43.h5game.LoginJobTest.gameUrl;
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
        String name = field(dialog, "w43_et_account").getContent();
        String pwd = field(dialog, "w43_et_pwd").getContent();
        assertTrue(name.matches("[a-z]{2}\\d{6}"));
        click(dialog, "w43_tv_confirm");
        assertEquals("请勾选用户注册协议！", ShadowToast.getTextOfLatestToast());
        register(activity, dialog, name, pwd);

        W43SDK.getInstance().doLogout(activity);
        activity.findViewById(ResourceUtil.getId(activity, "w43_loading_bg")).performClick();
        dialog = AppRunner.waitForDialog(W43LoginDialog.class);
        click(dialog, "w43_bottom_rbtn3");
        field(dialog, "w43_et_account").setContent("myname88");
        field(dialog, "w43_et_pwd").setContent("mypass1");
        register(activity, dialog, "myname88", "mypass1");
    }

    private static void register(Activity activity, Dialog dialog, String name, String pwd) throws Exception {
        click(dialog, "w43_tv_agree_select");
        click(dialog, "w43_tv_confirm");
        Dialog save = AppRunner.waitForDialog(W43SaveUpAcctDialog.class);
        TextView content = (TextView) save.findViewById(ResourceUtil.getId(activity, "w43_tv_content"));
        assertEquals("您的账号为：" + name + "\n您的密码为：" + pwd, content.getText().toString());
        click(save, "w43_btn_ok");
        assertTrue(gameUrl(activity, name).endsWith("&device=android"));
        assertEquals(pwd, AppRunner.server.account(name).password);
    }
}
