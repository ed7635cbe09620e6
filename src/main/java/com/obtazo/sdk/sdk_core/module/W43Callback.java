package com.obtazo.sdk.sdk_core.module;

import com.obtazo.sdk.sdk_core.module.entity.LoginBean;

/**
 * Results the SDK reports to the game. Code 200 means success.
 */
public interface W43Callback {

    void onInitResult(int code, String resultMsg);

    void onLoginResult(int code, String resultMsg, LoginBean loginBean);

    void onLogoutResult(int code, String resultMsg);

    void onExit(int code, String resultMsg);

    void onRealNameAuth(int code, String resultMsg);
}
