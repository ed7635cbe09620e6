// Stand-in for the MSA OAID SDK's MdidSdkHelper (the real SDK is not served by any registry).
// Answers the listener at once with the stand-in device's ids and returns 0 (success); the
// 100861x codes that MiitHelper logs are the error codes.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.supplier.IIdentifierListener;

public class MdidSdkHelper {

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        return new MdidSdk().InitSdk(context, listener);
    }
}
