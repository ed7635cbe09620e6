/*
 * Presenter contract for changing the password from old and new values.
 */
package com.obtazo.sdk.sdk_core.module.ui.user.presenter.ipresenter;

public interface IW43ChangePwdPresenter {
    void resetPwd(String oldPsw, String newPsw);
}
