/*
 * Hosts the system permission prompt for the pending PermissionUtils request held in the static
 * sCurrent. It lets that request style the window, then hands the answer back and closes itself.
 */
package com.obtazo.sdk.sdk_core.genneral.utils.permission;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;

/**
 * Transparent activity that asks the system for the permissions of the current
 * {@link PermissionUtils} request and reports the answer back to it.
 */
public class PermissionActivity extends Activity {

    private static final int REQUEST_CODE = 0x0043;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        PermissionUtils request = PermissionUtils.sCurrent;
        if (request != null) {
            // Runs before super.onCreate, so theme changes to the window are made before creation
            // continues.
            request.onActivityCreate(this);
        }
        super.onCreate(savedInstanceState);
        if (request == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            finish();
            return;
        }
        // A recreated activity already has a prompt pending, so it does not ask again.
        if (savedInstanceState == null) {
            requestPermissions(request.getPermissionsRequest(), REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionUtils request = PermissionUtils.sCurrent;
        if (request != null) {
            request.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        }
        finish();
    }
}
