/*
 * Contract for requesting a phone captcha, answered through OnSendCaptchaListener with a code and
 * a message.
 */
package com.obtazo.sdk.sdk_core.module.ui.login.model.imodel;

public interface IW43SendCaptchaModel {

    interface OnSendCaptchaListener {
        void onSendCaptchaCallback(int code, String msg);
    }

    void mSendCaptcha(String mobile, String type, OnSendCaptchaListener listener);
}
