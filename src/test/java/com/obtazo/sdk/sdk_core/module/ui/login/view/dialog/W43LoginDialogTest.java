/*
 * Checks which bottom tab of W43LoginDialog is checked for a given login type. The page helper
 * either lets ServerApi.doLogin build the dialog, so the SDK picks the type from config and saved
 * accounts, or sets the type on a new dialog before show, and then turns the checked RadioButton
 * id back into its resource entry name.
 */
package com.obtazo.sdk.sdk_core.module.ui.login.view.dialog;

import android.app.Activity;
import android.widget.RadioGroup;

import com.obtazo.sdk.sdk_core.genneral.utils.ResourceUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.sp.SpHelperUtil;
import com.obtazo.sdk.sdk_core.genneral.view.CustomEditText;
import com.obtazo.sdk.sdk_core.module.inner.ServerApi;
import com.obtazo.sdk.sdk_core.module.inner.info.ConfigInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

/** The page a login type opens, and the type the SDK picks from the saved accounts. */
@RunWith(RobolectricTestRunner.class)
public class W43LoginDialogTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void eachTypeOpensItsPage() {
        ServerApi.getInstance().isLoadSdk = true;
        ConfigInfo.getInstance().setDefault_login_type(3);
        assertEquals("w43_bottom_rbtn3", page(-1));
        SpHelperUtil.saveUserInfo("saved001", "", "pw0001", 2);
        // A saved account with quick login cleared moves the SDK's choice from the default tab 3
        // to tab 2, with the account filled in.
        SpHelperUtil.cleanQuikLogin();
        assertEquals("w43_bottom_rbtn2", page(-1));
        assertEquals("saved001", ((CustomEditText) ShadowDialog.getLatestDialog()
                .findViewById(ResourceUtil.getId(activity, "w43_et_account"))).getContent());

        assertEquals("w43_bottom_rbtn1", page(1));
        assertEquals("w43_bottom_rbtn3", page(3));
        // Type 7 matches no tab of its own and opens tab 2.
        assertEquals("w43_bottom_rbtn2", page(7));
        ConfigInfo.getInstance().setRegister_disabled(1);
        // Disabling registration sends type 3 to tab 1.
        assertEquals("w43_bottom_rbtn1", page(3));
    }

    /** Shows the dialog with this type (-1: as the SDK's login does); the page's tab. */
    private String page(int type) {
        W43LoginDialog dialog;
        if (type < 0) {
            ServerApi.getInstance().onDestroyUserDialog();
            ServerApi.getInstance().doLogin(activity);
            dialog = (W43LoginDialog) ShadowDialog.getLatestDialog();
        } else {
            dialog = new W43LoginDialog(activity);
            dialog.setType(type);
            dialog.show();
        }
        // The checked id is a resource id, so its entry name identifies the tab without relying on
        // id values.
        int checked = ((RadioGroup) dialog.findViewById(ResourceUtil.getId(activity, "w43_bottom_rg"))).getCheckedRadioButtonId();
        return activity.getResources().getResourceEntryName(checked);
    }
}
