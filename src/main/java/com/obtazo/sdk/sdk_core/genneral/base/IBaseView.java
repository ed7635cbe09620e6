package com.obtazo.sdk.sdk_core.genneral.base;

/**
 * View contract that every presenter's view offers.
 */
public interface IBaseView {

    void showLoading();

    void hideLoading();

    void showToast(CharSequence msg);

    void showLongToast(CharSequence msg);
}
