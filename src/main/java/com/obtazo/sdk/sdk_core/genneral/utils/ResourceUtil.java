/*
 * Looks up resource ids by name and type in the context's own package, so code can reach layouts,
 * views, drawables, styles and animations without the generated R class.
 */
package com.obtazo.sdk.sdk_core.genneral.utils;

import android.content.Context;

import com.obtazo.sdk.sdk_core.module.inner.info.AppInfo;

/**
 * Looks resources up by name; 0 when the name is missing.
 */
public class ResourceUtil {

    public static int getLayoutId(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getDrawableId(Context context, String name) {
        return getIdentifier(context, name, "drawable");
    }

    public static int getStyleId(Context context, String name) {
        return getIdentifier(context, name, "style");
    }

    public static int getAnimId(Context context, String name) {
        return getIdentifier(context, name, "anim");
    }

    private static int getIdentifier(Context context, String name, String type) {
        if (context == null) {
            // A null context falls back to the application that AppInfo holds.
            context = AppInfo.getInstance().getApplication();
        }
        if (context == null || name == null) {
            return 0;
        }
        // getIdentifier returns 0 when no resource of that name and type exists, so callers must
        // check for 0 before using the id.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
