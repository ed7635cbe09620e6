/*
 * View callback for fast login, receiving the result code, the message and the login info.
 */
package com.obtazo.sdk.sdk_core.module.ui.login.view.fragment.iview;

import com.obtazo.sdk.sdk_core.genneral.base.IBaseView;
import com.obtazo.sdk.sdk_core.module.inner.info.LoginControlInfo;

public interface IW43FastLoginView extends IBaseView {

    void onLogin(int code, String msg, LoginControlInfo loginControlInfo);
}
