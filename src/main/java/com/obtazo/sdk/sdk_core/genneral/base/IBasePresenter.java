package com.obtazo.sdk.sdk_core.genneral.base;

/**
 * Presenter contract for the base activity, fragment and dialog.
 */
public interface IBasePresenter {

    void onDestroyPresenter();
}
