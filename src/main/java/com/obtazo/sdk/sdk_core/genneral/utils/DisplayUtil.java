/*
 * Reports screen sizes and converts units. It uses the default display of a context taken from
 * AppInfo, and falls back to the system resources' metrics when no display can be reached.
 * getRealScreenWidthAndHeight returns the full physical size, getScreenWidthAndHeight the size the
 * window metrics report, and dp2px rounds dp to the nearest pixel.
 */
package com.obtazo.sdk.sdk_core.genneral.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.obtazo.sdk.sdk_core.module.inner.info.AppInfo;

/**
 * Screen sizes and unit conversion.
 */
public class DisplayUtil {

    /**
     * Full screen size including system bars: [width, height].
     */
    public static int[] getRealScreenWidthAndHeight() {
        Display display = getDisplay();
        if (display == null) {
            // The fallback reads system resources, whose metrics can differ from the app window's
            // metrics.
            return getSystemSize();
        }
        Point point = new Point();
        // getRealSize includes the areas taken by the system bars, unlike getMetrics below.
        display.getRealSize(point);
        return new int[]{point.x, point.y};
    }

    /**
     * Size of the area available to the app: [width, height].
     */
    public static int[] getScreenWidthAndHeight() {
        Display display = getDisplay();
        if (display == null) {
            return getSystemSize();
        }
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    public static int dp2px(Context context, float dp) {
        // With no context the system's density is used instead of the app's.
        float density = context == null ? Resources.getSystem().getDisplayMetrics().density
                : context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 is 27.5,
        // plus 0.5 is 28.0, giving 28.
        return (int) (dp * density + 0.5f);
    }

    public static float applyDimension(int unit, float value, DisplayMetrics metrics) {
        return TypedValue.applyDimension(unit, value, metrics);
    }

    /**
     * Width the view wants, measured without constraints.
     */
    public static int getMeasuredWidth(View view) {
        // UNSPECIFIED with size 0 lets the view take the width it wants; the call measures the
        // view and so replaces its current measured size.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return view.getMeasuredWidth();
    }

    private static Display getDisplay() {
        // The activity AppInfo holds is preferred; the application context is used only when there
        // is no activity.
        Context context = AppInfo.getInstance().getActivity();
        if (context == null) {
            context = AppInfo.getInstance().getApplication();
        }
        if (context == null) {
            return null;
        }
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return wm == null ? null : wm.getDefaultDisplay();
    }

    private static int[] getSystemSize() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}
