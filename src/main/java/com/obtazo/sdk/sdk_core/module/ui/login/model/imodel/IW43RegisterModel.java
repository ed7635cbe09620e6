/*
 * Contract for quick, account and phone registration. Each one reports through OnRegisterListener
 * with a code, a message, the login info and a registration-type string.
 */
package com.obtazo.sdk.sdk_core.module.ui.login.model.imodel;

import com.obtazo.sdk.sdk_core.module.inner.info.LoginControlInfo;

public interface IW43RegisterModel {

    interface OnRegisterListener {
        void onRegisterCallback(int code, String msg, LoginControlInfo loginControlInfo, String regType);
    }

    void mQuickRegister(OnRegisterListener listener);

    void mRoutineRegister(String userName, String pwd, OnRegisterListener listener);

    void mPhoneRegister(String mobile, String code, OnRegisterListener listener);
}
