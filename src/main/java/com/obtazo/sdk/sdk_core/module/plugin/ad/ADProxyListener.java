/*
 * Contract an ad plugin implements so that ADCenter can pass it lifecycle calls (create, resume,
 * pause, stop, destroy) and SDK events such as register, login, checkout, pay and privacy status.
 */
package com.obtazo.sdk.sdk_core.module.plugin.ad;

public interface ADProxyListener {

    void onApplicationCreate();

    void getThirdChannel();

    void onCreate();

    void initComplete();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onRegister(String register_type, boolean isSuccess);

    void onLogin(String user_id);

    void onCheckout();

    void onPay(String order_id, float money);

    void onPrivacyStatus(boolean isStatus);

    void onLoginBox();
}
