// Stand-in for ByteDance's HumeSDK (channel read from the APK; the real SDK is not served by any
// registry). It reads no file: getChannel answers the public field `channel`, null (no channel)
// unless a test sets it.
package com.bytedance.hume.readapk;

import android.content.Context;

public class HumeSDK {

    public static String channel;

    public static String getChannel(Context context) {
        return channel;
    }

    public static String getVersion() {
        return "stand-in";
    }
}
