/*
 * Loads bundled resources into plain Java values. Text assets become UTF-8 strings, and image
 * assets in the asset root become bitmaps, matched by exact name or by name plus .jpg, .png or
 * .gif. A properties asset becomes a trimmed key/value map. Lines of the first entry in the
 * installed APK whose name starts with a prefix become a key/value map. The methods share no state
 * and can be called in any order. Failures are logged or printed rather than thrown: getString
 * falls back to "", getBitmap to the bitmaps decoded so far, getAssetPropConfig to null, and
 * getMetaInf to whatever entries were parsed.
 */
package com.obtazo.sdk.sdk_core.genneral.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.obtazo.sdk.sdk_core.genneral.utils.log.L;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class AssetsUtil {

    /**
     * Reads the whole asset into a buffer sized by available(). It then decodes it as UTF-8, so
     * text in any other encoding will not come back intact.
     */
    public static String getString(Context context, String filname) {
        String content = "";
        try {
            InputStream is = context.getResources().getAssets().open(
                    filname);
            int len = is.available(); // 获取字节数
            byte[] buffer = new byte[len]; // 实例化字节数组
            int off = 0;
            int read;
            // One read may return fewer bytes than available reported, so read until full.
            while (off < len && (read = is.read(buffer, off, len - off)) > 0) {
                off += read;
            }
            is.close(); // 关闭流
            // Only the off bytes actually read are decoded, so a stream that ends early yields
            // shorter text rather than trailing NUL characters.
            content = new String(buffer, 0, off, "UTF-8"); // 将字节数组转成字符串
        } catch (Exception e) {
            // Any failure, a missing asset included, is only logged, and the method returns its
            // initial empty string, so callers cannot tell a missing file from an empty one.
            Log.e(L.TAG, "Assets: " + e.getMessage());
        }
        return content;
    }

    /**
     * Returns every root-level asset matching fileName, so the list can hold zero, one or several
     * bitmaps.
     */
    public static List<Bitmap> getBitmap(Context context, String fileName) {
        AssetManager am = context.getResources().getAssets();
        InputStream is;
        List<Bitmap> image = new ArrayList<>();
        try {
            // Only the asset root is listed, so images inside asset subfolders are never found.
            String str[] = am.list("");
            if (str.length > 0) {
                for (int i = 0; i < str.length; i++) {
                    // A name that already ends in an image extension must match exactly. Otherwise
                    // each extension is tried, so "logo" with assets logo.png and logo.jpg decodes
                    // both, in the order list() returned them.
                    if ((fileName.endsWith(".jpg") || fileName.endsWith(".png") || fileName.endsWith(".gif"))
                            && fileName.equals(str[i])) {
                        is = am.open(str[i]);
                        image.add(BitmapFactory.decodeStream(is));
                        is.close();
                    } else if ((fileName + ".jpg").equals(str[i])
                            || (fileName + ".png").equals(str[i])
                            || (fileName + ".gif").equals(str[i])) {
                        is = am.open(str[i]);
                        image.add(BitmapFactory.decodeStream(is));
                        is.close();
                    }
                }
            }
        } catch (IOException e) {
            // An IOException ends the scan, but bitmaps decoded before it stay in the returned
            // list.
            e.printStackTrace();
            Log.e(L.TAG, "Assets: " + e.getMessage());
        }
        return image;
    }

    /**
     * 配置资源转化为Map<String,String>
     *
     * @param context
     * @param assetsPropertiesFile
     */
    public static Map<String, String> getAssetPropConfig(Context context, String assetsPropertiesFile) {
        try {
            Properties pro = new Properties();
            InputStream is = context.getAssets().open(assetsPropertiesFile);
            try {
                pro.load(is);
            } finally {
                is.close();
            }
            Map<String, String> map = new HashMap<>();
            String keyStr, keyVal;
            for (Map.Entry<Object, Object> entry : pro.entrySet()) {
                keyStr = entry.getKey().toString().trim();
                keyVal = entry.getValue().toString().trim();
                // Keys are compared after trimming, so "a" and "a " collapse to one key, and
                // whichever Properties yields first keeps its value.
                if (!map.containsKey(keyStr)) {
                    map.put(keyStr, keyVal);
                }
            }
            return map;
        } catch (Exception e) {
            // Any failure, including a missing asset, returns null rather than an empty map, so
            // callers must null-check.
            Log.i(L.TAG, "Assets: have not GAME_developer_config.properties");
            return null;
        }
    }

    /**
     * <p>
     * 读取META_INF中相应字段
     * </p>
     *
     * @param mContext
     * @param start    要读取的文件名开头
     * @return metaInfMap(key:每行"="前的内容 value:每行"="后的内容)
     */
    public static Map<String, String> getMetaInf(Context mContext, String start) {
        Map<String, String> metaInfMap = new HashMap<>();
        ApplicationInfo appinfo = mContext.getApplicationInfo();
        // sourceDir is the path of the installed APK, which ZipFile reads directly as an archive.
        String sourceDir = appinfo.sourceDir;
        String key;
        String[] parm;
        ZipFile zipfile = null;
        try {
            // zip方式读取
            zipfile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                key = entry.getName();
                // Entries are scanned in archive order and only the first whose name starts with
                // start is used.
                if (key.startsWith(start)) {
                    if (entry.getSize() > 0) {
                        BufferedReader br = new BufferedReader(
                                new InputStreamReader(zipfile.getInputStream(entry)));
                        String line;
                        while ((line = br.readLine()) != null) {
                            // 这里面输出的信息即为配置文件中的每一行数据
                            System.out.println("line" + line);
                            if (TextUtils.isEmpty(line))
                                continue;
                            // Only the text between the first and second "=" becomes the value.
                            // "a=b=c" gives a→b, "a" gives a→"", and a later line with the same
                            // key overwrites the earlier one.
                            parm = line.split("=");
                            metaInfMap.put(parm[0], parm.length >= 2 ? parm[1] : "");
                        }
                        br.close();
                    }
                    // The loop stops after the first matching entry even when its size is zero or
                    // unknown (-1) and nothing was read, so a later matching entry is never tried.
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // On an IOException the map holds only the lines parsed before the failure, or nothing at
        // all.
        return metaInfMap;
    }
}
