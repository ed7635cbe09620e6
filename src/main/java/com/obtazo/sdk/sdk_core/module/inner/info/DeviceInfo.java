/*
 * Gathers device identifiers and descriptors for the SDK: IMEI values, manufacturer, model, OS
 * release, network and carrier, Android ID, and the OAID, VAID and AAID ids. It reads the
 * Application from AppInfo and shared preferences through SpHelperUtil, so AppInfo.init must have
 * run first. Some getters cache a non-empty result in a field. The IMEI slot getters, Android ID,
 * network and carrier getters read afresh on each call.
 */
package com.obtazo.sdk.sdk_core.module.inner.info;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.obtazo.sdk.sdk_core.genneral.utils.NetUtils;
import com.obtazo.sdk.sdk_core.genneral.utils.log.L;
import com.obtazo.sdk.sdk_core.genneral.utils.sp.SPConstantKey;
import com.obtazo.sdk.sdk_core.genneral.utils.sp.SpHelperUtil;

import java.lang.reflect.Method;

public class DeviceInfo {
    private static DeviceInfo deviceInfo;

    /**
     * Created lazily on the first call, without locking, then reused.
     */
    public static DeviceInfo getInstance() {
        if (deviceInfo == null) {
            deviceInfo = new DeviceInfo();
        }
        return deviceInfo;
    }

    private String deviceImei;    //TeleManager取得机器的device ID
    private String deviceManufacturer; //Build.MANUFACTURER
    private String deviceModel;   //Build.MODEL
    private String deviceNetwork;//手机网络
    private String deviceIsp;
    private String deviceOs;//手机操作系统
    private String imei1;
    private String imei2;
    private String androidId;
    private String deviceOaid;
    private String deviceVaid;
    private String deviceAaid;

    @SuppressLint("MissingPermission")
    public String getDeviceImei() {
        // An empty cached value is treated as unread, so a call that ended with "" makes the next
        // call repeat the whole lookup.
        if (TextUtils.isEmpty(deviceImei)) {
            try {
                // A value already saved in preferences takes precedence over the live reading and
                // is reused across launches.
                String imei = SpHelperUtil.getString(SPConstantKey.IMEI, "");
                if (TextUtils.isEmpty(imei)) {
                    // On Android 10 (API 29) and later this path never queries the telephony
                    // service, so it yields "" unless a value was stored earlier.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        deviceImei = "";
                    } else {
                        deviceImei = ((TelephonyManager) AppInfo.getInstance().getApplication().getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
                    }
                } else {
                    deviceImei = imei;
                }
                if (!TextUtils.isEmpty(deviceImei)) {
                    SpHelperUtil.putString(SPConstantKey.IMEI, deviceImei);
                } else {
                    deviceImei = "";
                }
            } catch (Exception e) {
                // Any exception, such as the SecurityException from a missing phone-state
                // permission, leaves the result as an empty string.
                deviceImei = "";
            }
        }
        return deviceImei;
    }

    /**
     * @return 手机IMEI
     */
    public String getIMEI1() {
        // Nothing is cached: the field is reset and re-read on each call. The reflective call
        // first tries getDeviceIdGemini for slot 0. If that throws, for instance because the
        // method does not exist on this device, getImei(0) is tried, and if both fail the result
        // stays "". getIMEI2 does the same for slot 1.
        imei1 = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            imei1 = "";
        } else {
            TelephonyManager mTelephonyMgr = null;
            try {
                mTelephonyMgr = (TelephonyManager) AppInfo.getInstance().getApplication().getSystemService(Context.TELEPHONY_SERVICE);
                imei1 = getDoubleImei(mTelephonyMgr, "getDeviceIdGemini", 0);
            } catch (Exception e) {
                try {
                    imei1 = getDoubleImei(mTelephonyMgr, "getImei", 0);
                } catch (Exception e1) {
                    L.e(L.TAG, "get device id fail: " + e.toString());
                }
            }
            if (imei1 == null)
                return "";
        }
        return imei1;
    }

    /**
     * @return 手机IMEI
     */
    public String getIMEI2() {
        imei2 = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            imei2 = "";
        } else {
            TelephonyManager mTelephonyMgr = null;
            try {
                mTelephonyMgr = (TelephonyManager) AppInfo.getInstance().getApplication().getSystemService(Context.TELEPHONY_SERVICE);
                imei2 = getDoubleImei(mTelephonyMgr, "getDeviceIdGemini", 1);
            } catch (Exception e) {
                try {
                    imei2 = getDoubleImei(mTelephonyMgr, "getImei", 1);
                } catch (Exception e1) {
                    L.e(L.TAG, "get device id fail: " + e.toString());
                }
            }
            if (imei2 == null)
                return "";
        }
        return imei2;
    }

    private static String getDoubleImei(TelephonyManager telephony, String predictedMethodName, int
            slotID) throws Exception {
        String inumeric = "";
        // Resolves the method on the runtime class of the given manager, so public methods of a
        // device-specific subclass are found; the method must take exactly one int. A null return
        // becomes "", and lookup or invocation failures propagate to the caller.
        Class<?> telephonyClass = Class.forName(telephony.getClass().getName());
        Class<?>[] parameter = new Class[1];
        parameter[0] = int.class;
        Method getSimID = telephonyClass.getMethod(predictedMethodName, parameter);
        Object[] obParameter = new Object[1];
        obParameter[0] = slotID;
        Object ob_phone = getSimID.invoke(telephony, obParameter);
        if (ob_phone != null) {
            inumeric = ob_phone.toString();
        }
        return inumeric;
    }

    /**
     * @return the ANDROID_ID
     */
    public String getAndroidId() {
        // Read anew on each call from the application's content resolver, with no caching.
        androidId = Settings.System.getString(AppInfo.getInstance().getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId;
    }

    public String getDeviceManufacturer() {
        if (TextUtils.isEmpty(deviceManufacturer)) {
            deviceManufacturer = Build.MANUFACTURER;
        }
        return deviceManufacturer;
    }

    public String getDeviceModel() {
        if (TextUtils.isEmpty(deviceModel)) {
            deviceModel = Build.MODEL;
        }
        return deviceModel;
    }

    /**
     * Not cached here: each call asks NetUtils again, and getDeviceIsp does the same for the
     * carrier.
     */
    public String getDeviceNetwork() {
        return NetUtils.getNetworkType();
    }

    public String getDeviceIsp() {
        return NetUtils.getCurrentCarrierType();
    }

    public String getDeviceOs() {
        if (TextUtils.isEmpty(deviceOs)) {
            deviceOs = Build.VERSION.RELEASE;
        }
        return deviceOs;
    }

    public String getDeviceOaid() {
        // These three ids come from the values AppInfo.initOaid stores, and they read as "" until
        // that has happened. Because "" is not cached, a later call picks up the stored ids.
        if (TextUtils.isEmpty(deviceOaid)) {
            deviceOaid = SpHelperUtil.getString(SPConstantKey.OAID,
                    "");
        }
        return deviceOaid;
    }

    public String getDeviceVaid() {
        if (TextUtils.isEmpty(deviceVaid)) {
            deviceVaid = SpHelperUtil.getString(SPConstantKey.VAID,
                    "");
        }
        return deviceVaid;
    }

    public String getDeviceAaid() {
        if (TextUtils.isEmpty(deviceAaid)) {
            deviceAaid = SpHelperUtil.getString(SPConstantKey.AAID,
                    "");
        }
        return deviceAaid;
    }
}
