/*
 * Saves two accounts on the server and in local storage, alpha001 last, and checks that launch
 * greets alpha001 and then logs it in without input. A second login from the SDK greets it again,
 * but tapping change-account stops the automatic login and leaves the account form filled in with
 * alpha001. A wrong password gives the error toast, and picking the second entry of the account
 * history popup fills in beta0002's password and logs that account in.
 */
package com.w43.h5game;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obtazo.sdk.sdk_core.genneral.utils.sp.SpHelperUtil;
import com.obtazo.sdk.sdk_core.genneral.view.CustomEditText;
import com.obtazo.sdk.sdk_core.module.W43SDK;
import com.obtazo.sdk.sdk_core.module.ui.login.view.dialog.W43LoginDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.Callable;

import static com.w43.h5game.AccountSteps.click;
import static com.w43.h5game.AccountSteps.gameLoads;
import static com.w43.h5game.AccountSteps.toast;
import static com.w43.h5game.AccountSteps.type;
import static com.w43.h5game.AccountSteps.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 5: a saved account logs in by itself; switching account stops it; a picked saved account logs in. */
@RunWith(RobolectricTestRunner.class)
public class FastLoginJobTest {

    @Test
    public void savedAccountsLogIn() throws Exception {
        AppRunner.server().addAccount("alpha001", "pass0001", "");
        AppRunner.server.addAccount("beta0002", "pass0002", "");
        // Saved in this order, alpha001 is expected as the greeted account and beta0002 at
        // position 1 of the history list.
        SpHelperUtil.saveUserInfo("beta0002", "", "pass0002", 2);
        SpHelperUtil.saveUserInfo("alpha001", "", "pass0001", 2);
        Activity activity = AppRunner.launch();
        welcome("alpha001");
        // Moving the looper clock two seconds ahead lets the delayed automatic login run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(gameLoads(activity, "alpha001"));

        W43SDK.getInstance().doLogin(activity);
        Dialog dialog = welcome("alpha001");
        click(dialog, "w43_tv_fast_change_account");
        // The same two seconds pass here, yet the dialog stays showing, which shows the automatic
        // login was stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(dialog.isShowing());
        assertEquals("alpha001", ((CustomEditText) view(dialog, "w43_et_account")).getContent());
        type(dialog, "w43_et_pwd", "wrongpw1");
        click(dialog, "w43_tv_confirm");
        assertTrue(toast("密码错误"));

        // The history button sits inside the account CustomEditText, so the lookup starts from
        // that view rather than the dialog.
        click(view(dialog, "w43_et_account"), "w43_et_history");
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) view(popup.getContentView(), "w43_lv");
        // getView builds the row for position 1 directly; performClick runs that row's click
        // handler as a tap would.
        list.getAdapter().getView(1, null, list).performClick();
        assertEquals("pass0002", ((CustomEditText) view(dialog, "w43_et_pwd")).getContent());
        click(dialog, "w43_tv_confirm");
        assertTrue(gameLoads(activity, "beta0002"));
    }

    /** Runs the app until the fast-login view greets the account; returns its dialog. */
    private static Dialog welcome(final String name) throws Exception {
        final Dialog[] shown = new Dialog[1];
        AppRunner.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Dialog d : ShadowDialog.getShownDialogs()) {
                    // Casting null succeeds; dialogs without the label give null and are skipped
                    // by the check below. If several dialogs match, the last one in the list is
                    // kept.
                    TextView label = (TextView) view(d, "w43_tv_fast_user_name");
                    if (d.isShowing() && label != null && label.getText().toString().equals("欢迎您，" + name)) {
                        shown[0] = d;
                    }
                }
                return shown[0] != null;
            }
        });
        // instanceof is false for null, so this also fails when no greeting appeared within the
        // time bound.
        assertTrue(shown[0] instanceof W43LoginDialog);
        return shown[0];
    }
}
