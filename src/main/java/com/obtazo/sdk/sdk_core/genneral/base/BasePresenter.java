package com.obtazo.sdk.sdk_core.genneral.base;

/**
 * Base presenter: holds the view and releases the models when destroyed.
 */
public abstract class BasePresenter<V extends IBaseView> implements IBasePresenter {

    protected V iView;

    @SuppressWarnings("unchecked")
    public BasePresenter(IBaseView iView) {
        this.iView = (V) iView;
    }

    protected abstract void onDestroyModel();

    @Override
    public void onDestroyPresenter() {
        onDestroyModel();
        iView = null;
    }
}
