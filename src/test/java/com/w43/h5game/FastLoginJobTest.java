package com.w43.h5game;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obtazo.sdk.sdk_core.genneral.utils.ResourceUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.sp.SpHelperUtil;
import com.obtazo.sdk.sdk_core.module.W43SDK;
import com.obtazo.sdk.sdk_core.module.ui.login.view.dialog.W43LoginDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import static com.w43.h5game.LoginJobTest.click;
import static com.w43.h5game.LoginJobTest.field;
import static com.w43.h5game.LoginJobTest.gameUrl;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 5: a saved account logs in by itself; switching account stops it; a picked saved account logs in. */
@RunWith(RobolectricTestRunner.class)
public class FastLoginJobTest {

    @Test
    public void savedAccountsLogIn() throws Exception {
        AppRunner.server();
        AppRunner.server.addAccount("alpha001", "pass0001", "");
        AppRunner.server.addAccount("beta0002", "pass0002", "");
        SpHelperUtil.saveUserInfo("beta0002", "", "pass0002", 2);
        SpHelperUtil.saveUserInfo("alpha001", "", "pass0001", 2);
        Activity activity = AppRunner.launch();
        Dialog dialog = welcome("alpha001");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(gameUrl(activity, "alpha001").endsWith("&device=android"));

        W43SDK.getInstance().doLogin(activity);
        dialog = welcome("alpha001");
        click(dialog, "w43_tv_fast_change_account");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(dialog.isShowing());
        assertEquals("alpha001", field(dialog, "w43_et_account").getContent());
        field(dialog, "w43_et_pwd").setContent("wrongpw1");
        click(dialog, "w43_tv_confirm");
        AppRunner.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "密码错误".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());

        field(dialog, "w43_et_account").findViewById(ResourceUtil.getId(activity, "w43_et_history")).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) popup.getContentView().findViewById(ResourceUtil.getId(activity, "w43_lv"));
        list.getAdapter().getView(1, null, list).performClick();
        assertEquals("pass0002", field(dialog, "w43_et_pwd").getContent());
        click(dialog, "w43_tv_confirm");
        assertTrue(gameUrl(activity, "beta0002").endsWith("&device=android"));
    }

    /** The fast-login view greets the saved account once the server accepts it; returns its dialog. */
    private static Dialog welcome(final String name) throws Exception {
        final Dialog[] shown = new Dialog[1];
        AppRunner.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Dialog d : ShadowDialog.getShownDialogs()) {
                    TextView label = (TextView) d.findViewById(ResourceUtil.getId(d.getContext(), "w43_tv_fast_user_name"));
                    if (d.isShowing() && label != null && label.getText().toString().equals("欢迎您，" + name)) {
                        shown[0] = d;
                    }
                }
                return shown[0] != null;
            }
        });
        assertTrue(shown[0] instanceof W43LoginDialog);
        return shown[0];
    }
}
