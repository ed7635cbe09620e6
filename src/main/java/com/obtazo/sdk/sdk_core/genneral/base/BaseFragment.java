/*
 * Base fragment that inflates a layout the subclass names, gets a presenter and calls subOnCreate
 * with the new view. It registers with EventBus while its view exists and tears down through
 * onDestroyFragment. onDestroyFragment runs from onDestroyView, or earlier when BaseActivity posts
 * a DestroyEvent with code 0 while this fragment's own activity is missing or finishing. Teardown
 * releases the presenter, hides the shared loading and unregisters from EventBus.
 */
package com.obtazo.sdk.sdk_core.genneral.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obtazo.sdk.sdk_core.genneral.utils.ResourceUtil;
import com.obtazo.sdk.sdk_core.genneral.utils.ToastUtil;
import com.obtazo.sdk.sdk_core.genneral.view.CustomEditText;
import com.obtazo.sdk.sdk_core.genneral.view.dialog.LoadingDialog;
import com.obtazo.sdk.sdk_core.module.bean.DestroyEvent;
import com.obtazo.sdk.sdk_core.module.inner.ServerApi;
import com.obtazo.sdk.sdk_core.module.inner.info.AppInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment的基类
 */
public abstract class BaseFragment<P extends IBasePresenter> extends Fragment{
    /**
     * Kept from onCreateView so subclasses can inflate further views.
     */
    public LayoutInflater inflater;
    private LoadingDialog loadingDialog;
	public View view;
	public P presenter;

    protected abstract String subOnViewStr();
    protected abstract void subOnCreate(View mView);
    protected abstract P obtainPresenter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.inflater = inflater;
        // The layout id is resolved against the activity held by AppInfo, not getActivity.
        view = inflater.inflate(
                ResourceUtil.getLayoutId(AppInfo.getInstance().getActivity(), subOnViewStr()),
                null);
        // Got before subOnCreate, so the subclass can use it there.
        presenter = obtainPresenter();
        // onDestroyView undoes the registration, so the view can be created again: EventBus rejects
        // a second register of the same subscriber.
        EventBus.getDefault().register(this);
        subOnCreate(view);
        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DestroyEvent event) {
        // EventBus also delivers subclasses of DestroyEvent to this method; the exact class check
        // ignores them.
        if (event.getClass() == DestroyEvent.class) {
            // Code 0 is what BaseActivity.onDestroy posts. Only a fragment whose own activity is
            // gone or finishing acts on it; another activity closing leaves this one working.
            if (event.getCode() == 0 && (getActivity() == null || getActivity().isFinishing())) {
                onDestroyFragment();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // The presenter and the registration go with the view; onCreateView makes them again.
        onDestroyFragment();
        super.onDestroyView();
    }

    /**
     * Can run twice, first from the event and then from onDestroyView; the null check means the
     * presenter is released only once.
     */
    public void onDestroyFragment() {
        if (presenter != null) {
            presenter.onDestroyPresenter();
            presenter = null;
        }
        hideLoading();
        EventBus.getDefault().unregister(this);

    }

    /**
     * 使用icon作展位符
     */
    public void setCustomEditText(CustomEditText et, int drawable, String hintStr, boolean showDelete) {
        et.setIcon(drawable);
        et.setHint(hintStr);
        et.hideDelete();
        et.setDeleteTextClosed(showDelete);
    }

    /**
     * 直接使用text作展位符
     */
    public void setCustomEditText(CustomEditText et, String textStr, String hintStr, boolean showDelete) {
        et.setText(textStr);
        et.setHint(hintStr);
        et.hideDelete();
        et.setDeleteTextClosed(showDelete);
    }


    /**
     * 显示Loading
     */
    public void showLoading() {
        // getActivity is null once the fragment is detached, so this is meant for calls while it
        // is attached.
        ServerApi.getInstance().showLoading(getActivity());
    }
    /**
     * 显示Loading
     */
    public void showLoading(String message, boolean canCancel) {
        ServerApi.getInstance().showLoading(getActivity(), message, canCancel);
    }

    /**
     * 隐藏Loading
     */
    public void hideLoading() {
        ServerApi.getInstance().hideLoading();
    }

    /**
     * 显示短时间Toast弹
     */
    public void showToast(CharSequence msg) {
        ToastUtil.showShortToastSafe(msg);
    }
    /**
     * 显示长时间Toast弹
     */
    public void showLongToast(CharSequence msg) {
        ToastUtil.showLongToastSafe(msg);
    }
}
