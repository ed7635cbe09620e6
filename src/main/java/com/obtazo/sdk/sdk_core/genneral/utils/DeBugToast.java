/*
 * Shows debug toasts through one cached Toast, with the static DEBUG flag from setInit gating only
 * the two-argument show. The three-argument show displays whenever a Toast is available. A
 * non-null context replaces the cached Toast, a null context reuses it, and if none is cached the
 * message is only logged. reset drops the cached Toast.
 */
package com.obtazo.sdk.sdk_core.genneral.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.obtazo.sdk.sdk_core.genneral.utils.log.L;

/**
 * Toast工具类 (扩展功能在此实现)
 */
public final class DeBugToast {

    private static boolean DEBUG = false;
    private static Toast sToast;

    /**
     * Toast提示框
     *
     * @param context 上下文
     * @param msg     消息
     */
    public static void show(Context context, String msg) {
        if (DEBUG) {
            show(context, msg, Toast.LENGTH_SHORT);
        }
    }

    public static void setInit(boolean b) {
        DEBUG = b;
    }

    /**
     * Toast提示框
     *
     * @param context  上下文
     * @param msg      消息
     * @param duration 显示时长
     */
    public static void show(Context context, String msg, int duration) {
        Toast toast = getToast(context);
        if (toast != null) {
            toast.setDuration(duration);
            toast.setText(String.valueOf(msg));
            toast.show();
        } else {
            Log.i(L.TAG, "toast msg: " + msg);
        }
    }

    @SuppressLint("ShowToast")
    private static Toast getToast(Context context) {
        // With a context, builds a fresh Toast on the application context and caches it. With
        // null, returns the last cached one, which is null after reset or before any call.
        return context == null ? sToast : (sToast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_SHORT));
    }

    /**
     * 清除缓存的Toast
     */
    public static void reset() {
        sToast = null;
    }
}
