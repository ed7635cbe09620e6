/*
 * Gives every ADProxyListener hook an empty body, so an ad plugin subclass overrides only what it
 * needs. It is abstract, so it has to be subclassed, even though it leaves no method abstract.
 */
package com.obtazo.sdk.sdk_core.module.plugin.ad;

/**
 * No-op ADProxyListener, so an ad plugin overrides only the hooks it uses.
 */
public abstract class ADProxyAdapter implements ADProxyListener {

    @Override
    public void onApplicationCreate() {
    }

    @Override
    public void getThirdChannel() {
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
    public void onRegister(String register_type, boolean isSuccess) {
    }

    /**
     * user_id, like register_type above, is passed straight through and ignored here.
     */
    @Override
    public void onLogin(String user_id) {
    }

    @Override
    public void onCheckout() {
    }

    /**
     * The order id and money are ignored here; a plugin that reports purchases must override this.
     */
    @Override
    public void onPay(String order_id, float money) {
    }

    @Override
    public void onPrivacyStatus(boolean isStatus) {
    }

    @Override
    public void onLoginBox() {
    }
}
