/*
 * Classifies the active connection and reads the SIM carrier name through system services of the
 * application context that AppInfo holds. getNetworkType checks for a connection, then for Wi-Fi,
 * then maps the mobile subtype to a generation label. Both methods return "NONE" or "" when there
 * is no context or a call throws, so they never throw themselves.
 */
package com.obtazo.sdk.sdk_core.genneral.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.obtazo.sdk.sdk_core.module.inner.info.AppInfo;

/**
 * Network type and carrier of the device.
 */
public class NetUtils {

    /**
     * "WIFI", "5G", "4G", "3G", "2G", "MOBILE" or "NONE".
     */
    @SuppressWarnings("deprecation")
    public static String getNetworkType() {
        Context context = AppInfo.getInstance().getApplication();
        if (context == null) {
            // Without a context the state cannot be read, and this is reported the same way as no
            // connection.
            return "NONE";
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            // A network that exists but is not connected counts as none.
            if (info == null || !info.isConnected()) {
                return "NONE";
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return "WIFI";
            }
            // Any connected type other than Wi-Fi and mobile, such as Ethernet, is reported as
            // "MOBILE" without looking at the subtype.
            if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
                return "MOBILE";
            }
            // The subtype is the radio technology: for example LTE gives "4G", HSPA "3G" and EDGE
            // "2G", and IWLAN is grouped with 4G.
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                case TelephonyManager.NETWORK_TYPE_GSM:
                    return "2G";
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                    return "3G";
                case TelephonyManager.NETWORK_TYPE_LTE:
                case TelephonyManager.NETWORK_TYPE_IWLAN:
                    return "4G";
                case TelephonyManager.NETWORK_TYPE_NR:
                    return "5G";
                default:
                    // Unknown or newer subtypes get the generic "MOBILE" label.
                    return "MOBILE";
            }
        } catch (Exception e) {
            // Exceptions from the system services, such as a SecurityException when the
            // network-state permission is missing, end up here.
            return "NONE";
        }
    }

    /**
     * Name of the SIM's carrier, "" when unknown.
     */
    public static String getCurrentCarrierType() {
        Context context = AppInfo.getInstance().getApplication();
        if (context == null) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getSimOperatorName gives the operator of the SIM rather than of the network in use;
            // a null or empty name becomes "".
            String name = tm == null ? null : tm.getSimOperatorName();
            return TextUtils.isEmpty(name) ? "" : name;
        } catch (Exception e) {
            // Any failure reading the telephony service is reported as an unknown carrier.
            return "";
        }
    }
}
