/*
 * Shows the layout for the second password-reset step and calls the overridable setDataView hook
 * once the view is created; there is no presenter, and the click handler has no body.
 */
package com.obtazo.sdk.sdk_core.module.ui.user.view.fragment;

import android.view.View;

import com.obtazo.sdk.sdk_core.genneral.base.BaseFragment;
import com.obtazo.sdk.sdk_core.genneral.base.IBasePresenter;

public class W43ForgotPwdFragment2 extends BaseFragment implements View.OnClickListener {
    @Override
    protected IBasePresenter obtainPresenter() {
        return null;
    }

    @Override
    protected String subOnViewStr() {
        return "w43_fragment_forgot_pwd2";
    }

    @Override
    protected void subOnCreate(View view) {
        setDataView();
    }

    protected void setDataView() {

    }

    @Override
    public void onClick(View v) {
    }


}
