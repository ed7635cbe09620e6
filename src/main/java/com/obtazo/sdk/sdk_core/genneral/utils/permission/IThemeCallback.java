package com.obtazo.sdk.sdk_core.genneral.utils.permission;

import android.app.Activity;

/**
 * Lets the caller adjust the window of the activity that asks for permissions.
 */
public interface IThemeCallback {

    void onActivityCreate(Activity activity);
}
