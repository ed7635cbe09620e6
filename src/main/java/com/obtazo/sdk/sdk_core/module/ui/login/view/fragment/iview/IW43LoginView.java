/*
 * View callbacks for captcha failure and for login with a username and password.
 */
package com.obtazo.sdk.sdk_core.module.ui.login.view.fragment.iview;

import com.obtazo.sdk.sdk_core.genneral.base.IBaseView;

public interface IW43LoginView extends IBaseView {

    void onSendCaptchaFailure();

    void onLogin(String username, String password);
}
