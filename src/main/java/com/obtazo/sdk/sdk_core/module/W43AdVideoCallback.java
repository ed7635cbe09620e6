package com.obtazo.sdk.sdk_core.module;

/**
 * Ad events for the game: adType 1 is the interstitial, 2 the rewarded video; adStatus is the
 * event name and info the plugin's data (JSON text).
 */
public interface W43AdVideoCallback {

    void onAdVideoResult(int adType, String adId, String adStatus, String info);
}
