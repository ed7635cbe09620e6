/*
 * Stand-in for the video-ad network behind the meta-data W43_AD_VIDEO_PROXY: no ad is loaded or
 * played. Each show call at once reports the events of a shown ad to the listener it is given
 * (interstitial: show, close; rewarded video: play start, reward, close), each with JSON text
 * {"request_id": "..."} as its data.
 */
package com.obtazo.stub.ad;

import com.obtazo.sdk.sdk_core.module.plugin.ad.ADVideoProxyListener;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoAdProxy implements ADVideoProxyListener {

    private int requestCount = 0;

    @Override
    public void onApplicationCreate() {
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void initComplete() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void showInteractionAd(String adId, String price, InteractionListener listener) {
        String info = nextRequestInfo();
        listener.onInterstitialAdShow(adId, info);
        listener.onInterstitialAdClose(adId, info);
    }

    @Override
    public void showRewardFullScreenVideoAd(String adId, String price, FullScreenVideoAdInteractionListener listener) {
        String info = nextRequestInfo();
        listener.onRewardedVideoAdPlayStart(adId, info);
        listener.onReward(adId, info);
        listener.onRewardedVideoAdClosed(adId, info);
    }

    private String nextRequestInfo() {
        requestCount++;
        JSONObject jo = new JSONObject();
        try {
            jo.put("request_id", "stub-" + requestCount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo.toString();
    }
}
