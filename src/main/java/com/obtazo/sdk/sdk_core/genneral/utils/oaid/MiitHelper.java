/*
 * Requests the device identifiers from the miitmdid SDK. getDeviceIds starts MdidSdkHelper.InitSdk
 * with this object as the listener and only logs the returned code. The identifiers arrive later
 * through OnSupport. OnSupport packs the support flag with the OAID, VAID and AAID into a JSON
 * string for the AppIdsUpdater given to the constructor.
 */
package com.obtazo.sdk.sdk_core.genneral.utils.oaid;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdk;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;
import com.obtazo.sdk.sdk_core.genneral.utils.log.L;

import org.json.JSONException;
import org.json.JSONObject;

public class MiitHelper implements IIdentifierListener {
    private AppIdsUpdater _listener;

    public MiitHelper(AppIdsUpdater callback) {
        _listener = callback;
        L.i(L.TAG,"OnIdsAvalid 1.0.13");
    }

    /**
     * The return code is only logged: the listed codes get an extra error line, and every code is
     * logged at info level; nothing reaches the listener from here.
     */
    public void getDeviceIds(Context cxt) {
        long timeb = System.currentTimeMillis();
        //第一种调用方式
        int nres = CallFromReflect(cxt);

        long timeE = System.currentTimeMillis();
        long offset = timeE - timeb;
        if (nres == 1008612) {
            Log.d(L.TAG,"get oaid error:1008612");
        }
        else if (nres == 1008613) {
            Log.d(L.TAG,"get oaid error:1008613");
        }
        else if (nres == 1008611) {
            Log.d(L.TAG,"get oaid error:1008611");
        }
        else if (nres == 1008614) {
            Log.d(L.TAG,"get oaid error:1008614");
        }
        else if (nres == 1008615) {
            Log.d(L.TAG,"get oaid error:1008615");
        }
        Log.i(L.TAG,"return value: " + String.valueOf(nres));
    }

    private int CallFromReflect(Context cxt) {
        return MdidSdkHelper.InitSdk(cxt, true, this);
    }

    private int DirectCall(Context cxt) {
        MdidSdk sdk = new MdidSdk();
        return sdk.InitSdk(cxt, this);
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier _supplier) {
        // Without a supplier the listener is still called, with "", so a result is delivered
        // either way.
        if (_supplier == null) {
            if (_listener != null)
                _listener.OnIdsAvalid("");
            return;
        }

        String oaid = _supplier.getOAID();
        String vaid = _supplier.getVAID();
        String aaid = _supplier.getAAID();
        // Android's JSONObject.put removes the key when the value is null, so an id that is null
        // is absent from the string.
        JSONObject object = new JSONObject();
        try {
            object.put("support", isSupport);
            object.put("OAID", oaid);
            object.put("VAID", vaid);
            object.put("AAID", aaid);
        } catch (JSONException e) {
            // On a JSONException, the object built so far is still logged and sent.
            e.printStackTrace();
        }
        Log.i(L.TAG,"OnIdsAvalid 1.0.13= " + object);


        if (_listener != null) {
            _listener.OnIdsAvalid(object.toString());
        }

    }

    /**
     * Receives either "" or the JSON string built in OnSupport.
     */
    public static interface AppIdsUpdater {
        void OnIdsAvalid(String ids);
    }
}
