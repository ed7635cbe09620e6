// Stand-in for the MSA OAID SDK's JLibrary (the real SDK is not served by any registry).
// It has nothing to load, so InitEntry does nothing.
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {

    public static void InitEntry(Context context) {
    }
}
