package com.w43.h5game;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.obtazo.sdk.sdk_core.genneral.utils.ResourceUtil;
import com.obtazo.sdk.sdk_core.genneral.view.CustomEditText;
import com.obtazo.sdk.sdk_core.module.bean.CommonItemBean;
import com.obtazo.sdk.sdk_core.module.ui.login.view.dialog.W43LoginDialog;
import com.obtazo.sdk.sdk_core.module.ui.user.view.activity.W43AccountCenterActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** A user's steps in the account screens, shared by the password, phone and real-name job tests. */
public final class AccountSteps {
    private AccountSteps() {
    }

    /** The view of this id inside a dialog, an activity or a view. */
    public static View view(Object in, String id) {
        int i = ResourceUtil.getId(RuntimeEnvironment.getApplication(), id);
        return in instanceof Dialog ? ((Dialog) in).findViewById(i)
                : in instanceof Activity ? ((Activity) in).findViewById(i) : ((View) in).findViewById(i);
    }

    public static void type(Object in, String id, String text) {
        View v = view(in, id);
        if (v instanceof CustomEditText) {
            ((CustomEditText) v).setContent(text);
        } else {
            ((TextView) v).setText(text);
        }
    }

    public static void click(Object in, String id) {
        view(in, id).performClick();
    }

    /** Runs the app until this toast shows; false after the time bound. */
    public static boolean toast(final String text) throws Exception {
        return AppRunner.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Runs the app until the text view of this id shows the text; false after the time bound. */
    public static boolean shows(final Object in, final String id, final String text) throws Exception {
        return AppRunner.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(((TextView) view(in, id)).getText().toString());
            }
        });
    }

    /** Logs in through the login dialog's account page (null: the login dialog showing). */
    public static void login(Dialog dialog, String name, String pwd) throws Exception {
        final Dialog[] shown = {dialog};
        AppRunner.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Dialog d : ShadowDialog.getShownDialogs()) {
                    shown[0] = shown[0] == null && d instanceof W43LoginDialog && d.isShowing() ? d : shown[0];
                }
                return shown[0] != null;
            }
        });
        dialog = shown[0];
        type(dialog, "w43_et_account", name);
        type(dialog, "w43_et_pwd", pwd);
        click(dialog, "w43_tv_confirm");
    }

    /** Runs the app until the game URL for this user loads in the main activity's WebView. */
    public static boolean gameLoads(Activity main, final String name) throws Exception {
        final WebView web = (WebView) view(main, "w43_webview");
        return AppRunner.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                String url = shadowOf(web).getLastLoadedUrl();
                return url != null && url.contains("username=" + name + "&");
            }
        });
    }

    /** Opens the account centre's account page as the float menu does and taps the row of this id. */
    public static void accountRow(Activity main, int rowId) {
        Activity centre = Robolectric.buildActivity(W43AccountCenterActivity.class,
                new Intent(main, W43AccountCenterActivity.class).putExtra("menuId", 0)).setup().get();
        ListView lv = (ListView) view(centre, "w43_lv");
        for (int i = 0; i < lv.getCount(); i++) {
            if (((CommonItemBean) lv.getItemAtPosition(i)).getId() == rowId) {
                lv.performItemClick(null, i, i);
            }
        }
    }

    /** The view of the host's fragment of this type. */
    public static View page(Activity host, Class<?> type) {
        for (Fragment f : ((FragmentActivity) host).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        return null;
    }
}
