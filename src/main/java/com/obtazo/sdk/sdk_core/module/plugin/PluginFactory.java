package com.obtazo.sdk.sdk_core.module.plugin;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Xml;

import com.obtazo.sdk.sdk_core.genneral.utils.log.L;
import com.obtazo.sdk.sdk_core.module.constant.W43Constant;

import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Loads the channel plug-ins named in the asset W43Constant.PLUGIN_CONFIG, for example
 * <pre>
 * &lt;plugins&gt;
 *     &lt;plugin type="1" name="com.example.ChannelUser"/&gt;
 *     &lt;plugin type="2" name="com.example.ChannelPay"/&gt;
 * &lt;/plugins&gt;
 * </pre>
 * Type 1 is the user plug-in (IUser), type 2 the pay plug-in (IPay). Without the asset, or with no
 * entry in it, no plug-in is supported and the build is the official one.
 */
public class PluginFactory {

    public static final int TYPE_PAY = 2;

    private static PluginFactory instance;

    /**
     * type → implementation class name
     */
    private final Map<Integer, String> supportedPlugins = new LinkedHashMap<>();

    private PluginFactory() {
    }

    public static PluginFactory getInstance() {
        if (instance == null) {
            synchronized (PluginFactory.class) {
                if (instance == null) {
                    instance = new PluginFactory();
                }
            }
        }
        return instance;
    }

    public void loadPluginInfo(Context context) {
        supportedPlugins.clear();
        InputStream in = null;
        try {
            in = context.getAssets().open(W43Constant.PLUGIN_CONFIG);
        } catch (IOException e) {
            L.i(L.TAG, "no plugin config, official mode");
            return;
        }
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG && "plugin".equals(parser.getName())) {
                    String type = parser.getAttributeValue(null, "type");
                    String name = parser.getAttributeValue(null, "name");
                    if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(name)) {
                        supportedPlugins.put(Integer.parseInt(type.trim()), name.trim());
                    }
                }
                event = parser.next();
            }
        } catch (Exception e) {
            L.e(L.TAG, "plugin config: " + e);
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The application's meta-data; an empty Bundle when there is none.
     */
    public Bundle getMetaData(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                return info.metaData;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return new Bundle();
    }

    /**
     * A new instance of the plug-in configured for the type, or null when none is configured or it
     * cannot be created.
     */
    public Object initPlugin(int type) {
        String name = supportedPlugins.get(type);
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        try {
            return Class.forName(name).newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    public Collection<String> getSupportedPlugins() {
        return supportedPlugins.values();
    }
}
