package com.obtazo.sdk.sdk_core.module.crach;

import com.obtazo.sdk.sdk_core.genneral.utils.log.L;

/**
 * Records uncaught throwables, then hands each on to the handler that was the default before this
 * one, which ends the process. Any failure while recording is swallowed so that this handler
 * itself never throws.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // 写文件
        try {
            L.e(L.TAG, "Throwable: " + e.toString());
            // 记录错误信息
            ErrorLogTool.getInstance().saveThrowableMessage(e);
        } catch (Throwable throwable) {
        }
        if (previous != null) {
            previous.uncaughtException(t, e);
        }
    }

}
