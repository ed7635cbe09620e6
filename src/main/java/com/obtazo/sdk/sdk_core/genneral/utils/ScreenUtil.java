/*
 * Reads the display cutout from the activity window's root insets, which exist from Android 9 (API
 * 28). Below that version, or when there are no insets, it reports no cutout and a height of 0.
 */
package com.obtazo.sdk.sdk_core.genneral.utils;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

/**
 * Notch (display cutout) detection.
 */
public class ScreenUtil {

    public static boolean isExistBang(Activity activity) {
        return getCutout(activity) != null;
    }

    /**
     * Height of the notch at the top in px, 0 when there is none.
     */
    public static int getBangHeight(Activity activity) {
        DisplayCutout cutout = getCutout(activity);
        // getSafeInsetTop is the top inset, in pixels, that content needs to clear the cutout.
        return cutout == null ? 0 : cutout.getSafeInsetTop();
    }

    private static DisplayCutout getCutout(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return null;
        }
        View decorView = activity.getWindow().getDecorView();
        // Returns null until the decor view is attached to a window, so a call made too early
        // reports no cutout.
        WindowInsets insets = decorView.getRootWindowInsets();
        return insets == null ? null : insets.getDisplayCutout();
    }
}
