/*
 * Presenter contract for sending a captcha to a phone, then resetting the password.
 */
package com.obtazo.sdk.sdk_core.module.ui.user.presenter.ipresenter;

public interface IW43ForgotPwdPresenter3 {
    void sendCaptcha(String phone, String type);

    void phoneForget(String type, String username, String sendCode, String newPwd);
}
