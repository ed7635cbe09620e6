// Stand-in for ByteDance AppLog (ad reporting; the real SDK is not served by any registry).
// Sends nothing: it keeps what it was given in public static fields that a test can read.
package com.bytedance.applog;

import android.content.Context;

public class AppLog {

    /** The config passed to init, null before init. */
    public static InitConfig initConfig;
    /** True once init has run. */
    public static boolean started;
    /** True between onResume and onPause. */
    public static boolean resumed;
    public static boolean encryptAndCompress;
    /** The id passed to setUserUniqueID. */
    public static String userUniqueId;

    private static final AppLog INSTANCE = new AppLog();

    private AppLog() {
    }

    public static AppLog getInstance() {
        return INSTANCE;
    }

    public static void setEncryptAndCompress(boolean enable) {
        encryptAndCompress = enable;
    }

    public static void init(Context context, InitConfig config) {
        initConfig = config;
        started = true;
    }

    public static void onResume(Context context) {
        resumed = true;
    }

    public static void onPause(Context context) {
        resumed = false;
    }

    public static void setUserUniqueID(String id) {
        userUniqueId = id;
    }
}
