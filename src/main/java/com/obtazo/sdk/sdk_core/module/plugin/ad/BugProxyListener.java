/*
 * Declares one callback, initComplete, for implementers to run once initialization finishes.
 */
package com.obtazo.sdk.sdk_core.module.plugin.ad;

public interface BugProxyListener {
    void initComplete();
}
