/*
 * View callbacks for a registration result with credentials, login info and type, and for login
 * with a username and password.
 */
package com.obtazo.sdk.sdk_core.module.ui.login.view.fragment.iview;

import com.obtazo.sdk.sdk_core.genneral.base.IBaseView;
import com.obtazo.sdk.sdk_core.module.inner.info.LoginControlInfo;

public interface IW43RegisterView extends IBaseView {

    void onRegister(String username, String password, LoginControlInfo loginControlInfo, String regType);

    void onLogin(String username, String password);
}
