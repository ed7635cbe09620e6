/*
 * Wraps android.util.Log with an on/off switch: every method does nothing until setInit(true), and
 * the one-argument forms use TAG.
 */
package com.obtazo.sdk.sdk_core.genneral.utils.log;

import android.util.Log;

/**
 * Log helper. Output is off until setInit(true).
 */
public class L {

    /**
     * Public and not final, so callers can change the tag used by all later one-argument calls.
     */
    public static String TAG = "W43SDK";

    private static boolean DEBUG = false;

    public static void setInit(boolean debug) {
        DEBUG = debug;
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (DEBUG) {
            // String.valueOf turns a null tag or message into the text "null" before it reaches
            // Log.
            Log.i(String.valueOf(tag), String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (DEBUG) {
            Log.e(String.valueOf(tag), String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        if (DEBUG) {
            Log.d(String.valueOf(tag), String.valueOf(msg));
        }
    }
}
