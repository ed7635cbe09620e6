/*
 * Presenter contract for the first forgotten-password step, by type and username.
 */
package com.obtazo.sdk.sdk_core.module.ui.user.presenter.ipresenter;

public interface IW43ForgotPwdPresenter1 {
    void phoneForget(String type, String username);
}
