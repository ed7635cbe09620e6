/*
 * Presenter contract for sending a captcha and for login with an int type.
 */
package com.obtazo.sdk.sdk_core.module.ui.login.presenter.ipresenter;

public interface IW43LoginPresenter {

    void sendCaptcha(String mobile, String type);

    void login(String userName, String pwd, int type);
}
