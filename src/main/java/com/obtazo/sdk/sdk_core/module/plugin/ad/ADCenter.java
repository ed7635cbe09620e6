/*
 * Holds one ad plugin loaded by class name and forwards lifecycle, account, payment and privacy
 * events to it. initPlugin must run first. Until a plugin is loaded every forwarding method does
 * nothing, so events sent earlier are dropped, not queued.
 */
package com.obtazo.sdk.sdk_core.module.plugin.ad;

public class ADCenter {

    /**
     * Set by the first successful initPlugin call and never replaced; null means no plugin is
     * loaded.
     */
    private static ADProxyListener impAD;

    //按类名加载广告插件实现
    public static final void initPlugin(String className) {
        // Only the first successful load counts, and later calls are ignored. The class needs an
        // accessible no-argument constructor. A load failure prints the stack trace and leaves
        // impAD null, so a later call can try again. A class that does not implement
        // ADProxyListener throws ClassCastException to the caller.
        if (impAD == null) {
            try {
                Class<?> forName = Class.forName(className);
                impAD = (ADProxyListener) forName.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }
    public static void onApplicationCreate(){
        if (impAD != null){
            impAD.onApplicationCreate();
        }
    }

    public static void getThirdChannel(){
        if (impAD != null){
            impAD.getThirdChannel();
        }
    }

    public static final void onCreate(){
        if (impAD != null){
            impAD.onCreate();
        }
    }

    public static void initComplete(){
        if (impAD != null){
            impAD.initComplete();
        }
    }

    public static final void onResume(){
        if (impAD != null){
            impAD.onResume();
        }
    }
    public static final void onPause() {
        if (impAD != null){
            impAD.onPause();
        }
    }

    public static final void onStop(){
        if (impAD != null){
            impAD.onStop();
        }
    }

    public static final void onDestroy(){
        if (impAD != null){
            impAD.onDestroy();
        }
    }

    public static final void onRegister(String register_type,boolean isSuccess){
        if (impAD != null){
            impAD.onRegister(register_type,isSuccess);
        }
    }

    public static final void onLogin(String user_id){
        if (impAD != null){
            impAD.onLogin(user_id);
        }
    }

    public static final void onCheckout(){
        if (impAD != null){
            impAD.onCheckout();
        }
    }

    public static final void onPay(String order_id,float money){
        if (impAD != null){
            impAD.onPay(order_id,money);
        }
    }
    public static final void onPrivacyStatus(boolean isStatus){
        if (impAD != null){
            impAD.onPrivacyStatus(isStatus);
        }
    }
    public static final void onLoginBox(){
        if (impAD != null){
            impAD.onLoginBox();
        }
    }
}
