package com.obtazo.sdk.sdk_core.genneral.base;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Base model: collects the subscriptions of its requests.
 */
public class BaseModel {

    protected CompositeDisposable compositeDisposable = new CompositeDisposable();

    public void onDestroyMode() {
        compositeDisposable.clear();
    }
}
