/*
 * Contract for three login requests: account with password, phone with verification code, and
 * phone alone. Each one answers through OnLoginListener with a code, a message and the login info.
 */
package com.obtazo.sdk.sdk_core.module.ui.login.model.imodel;

import com.obtazo.sdk.sdk_core.module.inner.info.LoginControlInfo;

public interface IW43LoginModel {

    interface OnLoginListener {
        void onLoginCallback(int code, String msg, LoginControlInfo loginControlInfo);
    }

    void mRoutineLogin(String userName, String pwd, OnLoginListener listener);

    void mPhoneLogin(String phone, String verify, OnLoginListener listener);

    void mAutoPhoneLogin(String phone, OnLoginListener listener);
}
