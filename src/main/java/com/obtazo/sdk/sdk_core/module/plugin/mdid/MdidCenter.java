/*
 * Holds one MdidProxyListener, created by reflection from a class name, and uses it to deliver an
 * oaid to a callback. When no implementation is loaded, or the device is judged to be an emulator,
 * initComplete answers the callback directly with an empty string. Otherwise the loaded
 * implementation receives the callback.
 */
package com.obtazo.sdk.sdk_core.module.plugin.mdid;

import android.app.Application;

import com.obtazo.sdk.sdk_core.genneral.utils.EmulatorUtil;

/**
 * 管理加载 MdidProxyListener
 */
public class MdidCenter {
    private static MdidProxyListener impMdid;

    /**
     * Only the first successful load is kept, and later calls are ignored. A failed load prints
     * the exception and leaves the field null, so a later call can try again.
     */
    public static final void initPlugin(String className) {
        if (impMdid == null) {
            try {
                Class<?> cls = Class.forName(className);
                impMdid = (MdidProxyListener) cls.newInstance();

            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    public static void initComplete(Application app, MdidProxyListener.OnMdidProxyListener listener) {
        if (impMdid != null) {
            boolean isEmulator = EmulatorUtil.getInstance().isEmulator(app);
            if (isEmulator) {
                listener.onIdsAvalid("");
            } else {
                impMdid.initComplete(app, listener);
            }

        } else {
            listener.onIdsAvalid("");
        }
    }

}
