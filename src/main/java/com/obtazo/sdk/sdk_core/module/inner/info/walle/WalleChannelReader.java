/*
 * Reads the channel data that Walle wrote into the installed APK, using the APK path from AppInfo
 * and the Walle ChannelReader. Each method returns null, or the given default for getChannel, when
 * the path is empty or ChannelReader returns nothing.
 */
package com.obtazo.sdk.sdk_core.module.inner.info.walle;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.walle.ChannelInfo;
import com.meituan.android.walle.ChannelReader;
import com.obtazo.sdk.sdk_core.module.inner.info.AppInfo;

import java.io.File;
import java.util.Map;

public class WalleChannelReader {

    /**
     * Private constructor, since the class is used only through its static methods.
     */
    private WalleChannelReader() {}

    /**
     * 获取渠道
     */
    public static String getChannel(Context context) {
        return getChannel(context, null);
    }

    /**
     * 获取渠道，取不到返回默认值
     */
    public static String getChannel(Context context, String defaultChannel) {
        ChannelInfo channelInfo = getChannelInfo(context);
        return channelInfo != null ? channelInfo.getChannel() : defaultChannel;
    }

    /**
     * Opens the APK file on every call; this class caches nothing.
     */
    public static ChannelInfo getChannelInfo(Context context) {
        String apkPath = AppInfo.getApkPath(context);
        if (TextUtils.isEmpty(apkPath)) {
            return null;
        }else {
            return ChannelReader.get(new File(apkPath));
        }
    }

    /**
     * Looks up one extra key in the channel map; returns null when the map or the key is missing.
     */
    public static String get(Context context, String key) {
        Map<String, String> map = getChannelInfoMap(context);
        return map == null ? null : map.get(key);
    }

    public static Map<String, String> getChannelInfoMap(Context context) {
        String apkPath = AppInfo.getApkPath(context);
        if (TextUtils.isEmpty(apkPath)) {
            return null;
        }else {
            return ChannelReader.getMap(new File(apkPath));
        }
    }

}
