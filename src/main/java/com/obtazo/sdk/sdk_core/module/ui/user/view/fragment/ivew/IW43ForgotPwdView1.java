/*
 * View contract through which a presenter hands back a phone for a mobile password reset.
 */
package com.obtazo.sdk.sdk_core.module.ui.user.view.fragment.ivew;

import com.obtazo.sdk.sdk_core.genneral.base.IBaseView;

public interface IW43ForgotPwdView1 extends IBaseView {
    void onMobileResetPwd(String phone);
}
