/*
 * Presenter contract for account registration and for login with an int type.
 */
package com.obtazo.sdk.sdk_core.module.ui.login.presenter.ipresenter;

public interface IW43RegisterPresenter {

    void routineRegister(String userName, String pwd);

    void login(String userName, String pwd, int type);
}
