/*
 * Shows toasts with a cached application context, set by initToast or taken lazily from AppInfo.
 * The plain methods show at once on the calling thread, and the Safe methods post the same work to
 * a Handler on the main looper. Empty text, or no context available, shows nothing.
 */
package com.obtazo.sdk.sdk_core.genneral.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.obtazo.sdk.sdk_core.module.inner.info.AppInfo;

/**
 * Toasts. The plain variants must run on a thread with a Looper; the Safe variants post to the
 * main thread.
 */
public class ToastUtil {

    private static Context sContext;
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public static void initToast(Context context) {
        if (context != null) {
            // Only the application context is stored, so no activity is held by the static field.
            sContext = context.getApplicationContext();
        }
    }

    public static void showShortToast(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    /**
     * A call with a single String binds to showLongToast(CharSequence), because overloads without
     * varargs are chosen first; only calls with extra arguments reach this one. A format that does
     * not match its arguments makes String.format throw.
     */
    public static void showLongToast(String format, Object... args) {
        if (format == null) {
            return;
        }
        show(String.format(format, args), Toast.LENGTH_LONG);
    }

    public static void showShortToastSafe(final CharSequence text) {
        // The text is captured and shown later on the main thread, so the call returns before the
        // toast appears.
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                show(text, Toast.LENGTH_SHORT);
            }
        });
    }

    public static void showLongToastSafe(final CharSequence text) {
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                show(text, Toast.LENGTH_LONG);
            }
        });
    }

    private static void show(CharSequence text, int duration) {
        Context context = getContext();
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        Toast.makeText(context, text, duration).show();
    }

    private static Context getContext() {
        // Caches the application from AppInfo when initToast was never called; once set, the
        // context is kept.
        if (sContext == null && AppInfo.getInstance().getApplication() != null) {
            sContext = AppInfo.getInstance().getApplication();
        }
        return sContext;
    }
}
