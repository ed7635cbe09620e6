/*
 * Keeps one video-ad plugin in a static field and forwards lifecycle and ad-show calls to it.
 * initPlugin loads the class by name; every other method checks the field for null first, so calls
 * made before a load, or after a failed one, are dropped. Nothing here unloads the plugin once it
 * is set.
 */
package com.obtazo.sdk.sdk_core.module.plugin.ad;

/**
 * Static forwarder to a single video-ad plugin. Every hook is a no-op until initPlugin has loaded
 * it; without a plugin the show calls report nothing.
 */
public class ADVideoCenter {

    /**
     * Shared by all callers in the process; set at most once, by the first initPlugin that
     * succeeds.
     */
    private static ADVideoProxyListener impVideo;

    /**
     * Only the first successful load counts. A class that cannot be loaded is only logged.
     */
    public static void initPlugin(String className) {
        // Once a plugin is set, a later call with another class name is ignored; after a failed
        // load the field stays null, so a later call can still load one.
        if (impVideo == null) {
            try {
                Class<?> forName = Class.forName(className);
                // The class needs an accessible no-argument constructor; one that does not
                // implement ADVideoProxyListener throws ClassCastException, which none of these
                // catch clauses handles.
                impVideo = (ADVideoProxyListener) forName.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    public static void onApplicationCreate() {
        if (impVideo != null) {
            impVideo.onApplicationCreate();
        }
    }

    public static void onCreate() {
        if (impVideo != null) {
            impVideo.onCreate();
        }
    }

    public static void initComplete() {
        if (impVideo != null) {
            impVideo.initComplete();
        }
    }

    public static void onResume() {
        if (impVideo != null) {
            impVideo.onResume();
        }
    }

    public static void onPause() {
        if (impVideo != null) {
            impVideo.onPause();
        }
    }

    public static void onStop() {
        if (impVideo != null) {
            impVideo.onStop();
        }
    }

    public static void onDestroy() {
        if (impVideo != null) {
            impVideo.onDestroy();
        }
    }

    public static void showInteractionAd(String adId, String price, ADVideoProxyListener.InteractionListener listener) {
        if (impVideo != null) {
            impVideo.showInteractionAd(adId, price, listener);
        }
    }

    /**
     * adId, price and the listener reach the plugin unchanged; nothing is checked here.
     */
    public static void showRewardFullScreenVideoAd(String adId, String price, ADVideoProxyListener.FullScreenVideoAdInteractionListener listener) {
        if (impVideo != null) {
            impVideo.showRewardFullScreenVideoAd(adId, price, listener);
        }
    }
}
