/*
 * Declares the phone-binding, phone-change and real-name requests that W43BindingModel implements,
 * each reporting the server code and message through a listener, with an adult flag added for
 * real-name.
 */
package com.obtazo.sdk.sdk_core.module.ui.binding.model.imodel;

public interface IW43BindingModel {

    interface OnBindingListener {
        void onBindingCallback(int code, String msg);
    }

    interface OnRealNameListener {
        void onRealNameCallback(int code, String msg, boolean isAdult);
    }

    void mPhoneBinding(String phone, String verify, OnBindingListener listener);

    void mChangePhone(String newPhone, String verify, OnBindingListener listener);

    void mUserIdentity(String realName, String identityCard, OnRealNameListener listener);
}
