package com.obtazo.sdk.sdk_core.module.plugin.ad;

/**
 * Hooks a video-ad plugin implements (meta-data W43_AD_VIDEO_PROXY). ADVideoCenter creates the
 * plugin by reflection, so it needs an accessible no-argument constructor. The plugin reports each
 * ad's events to the listener it is given; tag is the ad id, and requestId/error/info should be
 * JSON text, since the page receives it parsed.
 */
public interface ADVideoProxyListener {

    void onApplicationCreate();

    void onCreate();

    void initComplete();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void showInteractionAd(String adId, String price, InteractionListener listener);

    void showRewardFullScreenVideoAd(String adId, String price, FullScreenVideoAdInteractionListener listener);

    /**
     * 插屏广告
     */
    interface InteractionListener {
        void onInterstitialAdLoadFail(String tag, String error);

        void onInterstitialAdShow(String tag, String requestId);

        void onInterstitialAdVideoStart(String tag, String requestId);

        void onInterstitialAdVideoEnd(String tag, String requestId);

        void onInterstitialAdVideoError(String tag, String error);

        void onInterstitialAdClose(String tag, String requestId);

        void onInterstitialAdClicked(String tag, String requestId);
    }

    /**
     * 激励视频
     */
    interface FullScreenVideoAdInteractionListener {
        void onRewardedVideoAdFailed(String tag, String error);

        void onRewardedVideoAdPlayStart(String tag, String requestId);

        void onRewardedVideoAdPlayEnd(String tag, String requestId);

        void onRewardedVideoAdPlayFailed(String tag, String error);

        void onRewardedVideoAdClosed(String tag, String requestId);

        void onRewardedVideoAdPlayClicked(String tag, String requestId);

        void onReward(String tag, String info);
    }
}
