package com.obtazo.sdk.sdk_core.module.bean;

/**
 * Posted by the first forgot-password page with the phone found for the account, for the page that
 * sends the code. It carries the phone as the message of a DestroyEvent; BaseFragment acts only on
 * the exact DestroyEvent class, so this event destroys nothing.
 */
public class ForgotPwdPhoneEvent extends DestroyEvent {

    private String username;

    public ForgotPwdPhoneEvent(int code, String phone, String username) {
        super(code, phone);
        this.username = username;
    }

    public String getPhone() {
        return getMsg();
    }

    public String getUsername() {
        return username;
    }
}
