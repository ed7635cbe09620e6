/*
 * Callbacks W43ForgotPwdFragment3 takes: a failed code send and the reset result message.
 */
package com.obtazo.sdk.sdk_core.module.ui.user.view.fragment.ivew;

import com.obtazo.sdk.sdk_core.genneral.base.IBaseView;

public interface IW43ForgotPwdView3 extends IBaseView {
    void onSendCaptchaFailure();

    void onResetPwd(String msg);
}
