/*
 * Declares the asynchronous start-up steps of the SDK model: fetching configuration, activation, a
 * token-based bind-popup check, update checking, permission handling, guidance display and splash
 * download reporting. Each step that produces a result delivers it only through the single-method
 * listener passed to it, never as a return value. The interface itself imposes no order on these
 * calls.
 */
package com.obtazo.sdk.sdk_core.module.ui.handle.model.imodel;

import android.app.Activity;

import com.obtazo.sdk.sdk_core.module.bean.CheckUpdateBean;
import com.obtazo.sdk.sdk_core.module.inner.info.LoginControlInfo;

public interface IW43InitModel {

    // 初始化配置状态
    interface OnInitListener {
        /**
         * code is a numeric status and message is its accompanying text; the interface defines no
         * particular values for either.
         */
        void onConfigCallback(int code, String message);
    }
    // 激活状态
    interface OnActiveListener {
        void onActiveCallback(boolean status, String info);
    }
    // 动态引导状态
    interface OnActivityDisplayListener {
        void onActivityDisplayCallback(boolean status);
    }
    // 强弹检测状态
    interface OnBindPopupCheckListener {
        void onBindPopupCheckCallback(LoginControlInfo.BindPopup bindPopup);
    }
    // 检测更新状态
    interface OnCheckUpdateListener {
        void onCheckUpdateCallback(CheckUpdateBean updateBean);
    }
    // 授权申请处理
    interface OnApplyPermissionHandleListener {
        void onApplyPermissionHandleCallback();
    }

    // 初始化 config
    void config(OnInitListener listener);
    // 激活
    void active(OnActiveListener listener);
    // 强弹检测
    void bindPopupCheck(String token, OnBindPopupCheckListener listener);
    // 检测更新
    void checkUpdate(OnCheckUpdateListener listener);
    // 授权配置处理
    void onApplyPermissionHandle(Activity activity, OnApplyPermissionHandleListener listener);
    // 动态引导接口
    void activityDisplay(String activityUrl, OnActivityDisplayListener listener);
    // 屏幕引导下载上报
    void onSplashDownLoad();

}
