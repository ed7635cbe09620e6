package com.obtazo.sdk.sdk_core.module.plugin.ad;

/**
 * Static forwarder to a single bug-report plugin (meta-data W43_APP_BUG_PROXY). initComplete is a
 * no-op until initPlugin has loaded it.
 */
public class BugCenter {

    private static BugProxyListener impBug;

    /**
     * Only the first successful load counts. A class that cannot be loaded is only logged.
     */
    public static void initPlugin(String className) {
        if (impBug == null) {
            try {
                Class<?> forName = Class.forName(className);
                impBug = (BugProxyListener) forName.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    public static void initComplete() {
        if (impBug != null) {
            impBug.initComplete();
        }
    }
}
