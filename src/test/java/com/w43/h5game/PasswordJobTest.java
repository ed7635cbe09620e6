package com.w43.h5game;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.obtazo.sdk.sdk_core.genneral.utils.ResourceUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.sp.SpHelperUtil;
import com.obtazo.sdk.sdk_core.genneral.view.CustomEditText;
import com.obtazo.sdk.sdk_core.module.bean.CommonItemBean;
import com.obtazo.sdk.sdk_core.module.constant.W43Constant;
import com.obtazo.sdk.sdk_core.module.ui.login.view.dialog.W43LoginDialog;
import com.obtazo.sdk.sdk_core.module.ui.user.view.activity.W43AccountCenterActivity;
import com.obtazo.sdk.sdk_core.module.ui.user.view.dialog.W43ChangePwdDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 11 and 12: change password from the account centre; forgot password from the login dialog. */
@RunWith(RobolectricTestRunner.class)
public class PasswordJobTest {
    static View view(Object in, String id) {
        int i = ResourceUtil.getId(org.robolectric.RuntimeEnvironment.getApplication(), id);
        return in instanceof Dialog ? ((Dialog) in).findViewById(i)
                : in instanceof Activity ? ((Activity) in).findViewById(i) : ((View) in).findViewById(i);
    }

    static void type(Object in, String id, String text) {
        ((CustomEditText) view(in, id)).setContent(text);
    }

    static boolean idle(Callable<Boolean> c) throws Exception {
        return AppRunner.idleUntil(c);
    }

    static Callable<Boolean> toast(final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        };
    }

    /** Logs in through the login dialog's account page; returns the main activity once the game URL loads. */
    static Activity login(String name, String pwd) throws Exception {
        final Activity main = AppRunner.launch();
        W43LoginDialog dialog = AppRunner.waitForDialog(W43LoginDialog.class);
        view(dialog, "w43_bottom_rbtn2").performClick();
        type(dialog, "w43_et_account", name);
        type(dialog, "w43_et_pwd", pwd);
        view(dialog, "w43_tv_confirm").performClick();
        assertTrue(idle(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                String url = shadowOf((WebView) view(main, "w43_webview")).getLastLoadedUrl();
                return url != null && url.contains("game/index.html");
            }
        }));
        return main;
    }

    /** Opens the account centre's account page as the float menu does and taps the row of this id. */
    static void accountRow(Activity main, int rowId) {
        Activity centre = Robolectric.buildActivity(W43AccountCenterActivity.class,
                new Intent(main, W43AccountCenterActivity.class).putExtra("menuId", 0)).setup().get();
        ListView lv = (ListView) view(centre, "w43_lv");
        for (int i = 0; i < lv.getCount(); i++) {
            if (((CommonItemBean) lv.getItemAtPosition(i)).getId() == rowId) {
                lv.performItemClick(null, i, i);
            }
        }
    }

    @Test
    public void changePassword() throws Exception {
        AppRunner.server().addAccount("pwduser01", "old123", "");
        Activity main = login("pwduser01", "old123");
        accountRow(main, W43Constant.ACCOUNT_PWD);
        W43ChangePwdDialog dialog = AppRunner.waitForDialog(W43ChangePwdDialog.class);
        assertNotNull(dialog);
        type(dialog, "w43_et_old_pwd", "old123");
        type(dialog, "w43_et_new_pwd", "new456");
        type(dialog, "w43_et_verify_pwd", "new457");
        view(dialog, "w43_tv_confirm").performClick();
        assertTrue(idle(toast("输入的新密码不一致！")));
        type(dialog, "w43_et_verify_pwd", "new456");
        view(dialog, "w43_tv_confirm").performClick();
        assertTrue(idle(toast("修改密码成功")));
        assertEquals("new456", AppRunner.server.account("pwduser01").password);
        assertEquals("new456", SpHelperUtil.obtainUserInfo().getJSONObject(0).optString("password"));
    }
}
