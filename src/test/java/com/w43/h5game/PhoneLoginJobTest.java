package com.w43.h5game;

import android.app.Activity;
import android.app.Dialog;

import com.obtazo.sdk.sdk_core.genneral.utils.ResourceUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.sp.SpHelperUtil;
import com.obtazo.sdk.sdk_core.module.ui.login.view.dialog.W43LoginDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static com.w43.h5game.LoginJobTest.click;
import static com.w43.h5game.LoginJobTest.field;
import static com.w43.h5game.LoginJobTest.gameUrl;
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
        field(dialog, "w43_et_account").setContent("13800138000");
        field(dialog, "w43_et_account").findViewById(ResourceUtil.getId(activity, "w43_tv_btn")).performClick();
        AppRunner.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "获取验证码成功！".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        String code = AppRunner.server.lastCode("13800138000");
        field(dialog, "w43_et_pwd").setContent(code.equals("000000") ? "111111" : "000000");
        click(dialog, "w43_tv_confirm");
        AppRunner.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "验证码错误".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        field(dialog, "w43_et_pwd").setContent(code);
        click(dialog, "w43_tv_confirm");
        assertTrue(gameUrl(activity, "phoneman1").endsWith("&device=android"));
        assertEquals("13800138000", SpHelperUtil.obtainUserInfo().getJSONObject(0).getString("phone"));
    }
}
