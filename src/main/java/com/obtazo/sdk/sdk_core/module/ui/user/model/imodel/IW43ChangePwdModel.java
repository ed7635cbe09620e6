/*
 * Contract for changing the password from the old and new passwords, reporting code and message
 * back.
 */
package com.obtazo.sdk.sdk_core.module.ui.user.model.imodel;

public interface IW43ChangePwdModel {

    /*
    修改密码：旧密码、新密码
     */
    void mResetPwd(String oldPsw, String newPsw, OnChangePwdListener listener);

    interface OnChangePwdListener {
        void onChangePwdCallback(int code, String msg);
    }
}
