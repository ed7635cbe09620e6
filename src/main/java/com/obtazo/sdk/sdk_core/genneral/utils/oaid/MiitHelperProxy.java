/*
 * Adapts MiitHelper to the MdidProxyListener plugin interface. initComplete loads the id SDK
 * through JLibrary.InitEntry, then requests the ids and forwards the resulting JSON string to the
 * given listener.
 */
package com.obtazo.sdk.sdk_core.genneral.utils.oaid;

import android.app.Application;
import android.util.Log;

import com.bun.miitmdid.core.JLibrary;
import com.obtazo.sdk.sdk_core.genneral.utils.log.L;
import com.obtazo.sdk.sdk_core.module.plugin.mdid.MdidProxyListener;

public class MiitHelperProxy implements MdidProxyListener {
    @Override
    public void initComplete(Application application, final MdidProxyListener.OnMdidProxyListener listener) {
        try {
            JLibrary.InitEntry(application);
            MiitHelper appIdsHelper = new MiitHelper(new MiitHelper.AppIdsUpdater() {
                @Override
                public void OnIdsAvalid(String ids) {
                    if (listener != null) {
                        listener.onIdsAvalid(ids);
                    }
                }
            });
            appIdsHelper.getDeviceIds(application);
        } catch (Throwable throwable) {
            Log.i(L.TAG,"MiitHelperProxy Throwable: " + throwable);
        }
    }
}
