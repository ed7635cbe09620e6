// Stand-in for ByteDance's BDConvert (ad conversion reporting; the real SDK is not served by any
// registry). Sends nothing; `initialized` tells a test that init ran.
package com.bytedance.ads.convert;

import android.content.Context;

import com.bytedance.applog.AppLog;

public class BDConvert {

    private static final BDConvert INSTANCE = new BDConvert();

    /** True once init has run. */
    public static boolean initialized;

    private BDConvert() {
    }

    public static BDConvert getInstance() {
        return INSTANCE;
    }

    public void init(Context context, AppLog appLog) {
        initialized = true;
    }
}
