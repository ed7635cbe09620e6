package com.obtazo.sdk.sdk_core.module.ui.user.view.fragment;

import android.view.View;

import com.obtazo.sdk.sdk_core.genneral.base.BaseFragment;
import com.obtazo.sdk.sdk_core.genneral.base.IBasePresenter;

/**
 * Share tab (menu id 3). The page is static: the share picture and its text come from the layout.
 */
public class W43ShareFragment extends BaseFragment {

    @Override
    protected IBasePresenter obtainPresenter() {
        return null;
    }

    @Override
    protected String subOnViewStr() {
        return "w43_fragment_share";
    }

    @Override
    protected void subOnCreate(View view) {
    }
}
