/*
 * Declares the error-log upload that W43ErrorLogModel implements, with a code-and-message
 * callback.
 */
package com.obtazo.sdk.sdk_core.module.ui.handle.model.imodel;

public interface IW43ErrorLogModel {

    // 崩溃日志上传状态
    interface OnErrorLogListener {
        void onSdkErrorCallback(int code, String message);
    }

    // 崩溃日志上传
    void sdkError(String errorLog, OnErrorLogListener listener);
}
