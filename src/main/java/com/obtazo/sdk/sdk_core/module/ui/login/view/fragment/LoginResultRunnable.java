/*
 * Applies a fast-login result on the UI thread. A 200 code greets the saved user by name. Any
 * other code reports the failure to the SDK callback at once, cancels the view's pending delayed
 * work and swaps in the account login screen. It reads and writes package-level fields of
 * W43FastLoginView, so it must stay in that view's package.
 */
package com.obtazo.sdk.sdk_core.module.ui.login.view.fragment;

import android.text.TextUtils;
import android.view.View;

import com.obtazo.sdk.sdk_core.module.constant.W43Constant;
import com.obtazo.sdk.sdk_core.module.inner.ServerApi;
import com.obtazo.sdk.sdk_core.module.inner.info.LoginControlInfo;

class LoginResultRunnable implements Runnable {

    final W43FastLoginView view;
    final int code;
    final LoginControlInfo loginControlInfo;
    final String msg;

    LoginResultRunnable(W43FastLoginView view, int code, LoginControlInfo loginControlInfo,
                        String msg) {
        this.view = view;
        this.code = code;
        this.loginControlInfo = loginControlInfo;
        this.msg = msg;
    }

    @Override
    public void run() {
        // Success only updates the greeting; reporting the success is left to the view's delayed
        // task.
        if (code == 200) {
            if (null != loginControlInfo) {
                if (TextUtils.isEmpty(loginControlInfo.getUsername())) {
                    view.tvFastUserName.setVisibility(View.GONE);
                } else {
                    view.tvFastUserName.setText("欢迎您，" + loginControlInfo.getUsername());
                }
            }

        } else {
            // A failure is reported with null login info.
            ServerApi.getInstance().sdkOnLoginResult(code, msg, null);
            if (view.handler != null) {
                view.handler.removeCallbacksAndMessages(null);
            }

            if (view.getUserDialog().isLoginMix) {
                view.viewStackManager.addView(view.getUserDialog().getW43LoginMixView(W43Constant.LOGIN_TYPE_ACC));
                view.viewStackManager.removeView(view);
            }
        }
    }
}
