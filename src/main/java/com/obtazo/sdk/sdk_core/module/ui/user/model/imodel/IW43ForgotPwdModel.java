/*
 * Contract for the phone-based forgotten-password steps. Both calls report through
 * onPhoneForgetCallback, which carries a type string along with code and message.
 */
package com.obtazo.sdk.sdk_core.module.ui.user.model.imodel;

public interface IW43ForgotPwdModel {

    /*
    忘记密码第一步：按用户名查询绑定的手机号
     */
    void mPhoneForgetUser(String type, String username, OnMobileResetPwdListener listener);

    /*
    忘记密码第三步：验证码 + 新密码重置
     */
    void mPhoneForgetPwd(String type, String username, String sendCode, String newPwd, OnMobileResetPwdListener listener);

    interface OnMobileResetPwdListener {
        void onPhoneForgetCallback(String type, int code, String msg);
    }
}
