/*
 * View contract through which a presenter returns a password-reset result message.
 */
package com.obtazo.sdk.sdk_core.module.ui.user.view.dialog.ivew;

import com.obtazo.sdk.sdk_core.genneral.base.IBaseView;

public interface IW43ChangePwdView extends IBaseView {
    void onResetPwd(String msg);
}
