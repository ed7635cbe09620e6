/*
 * Holds static storage paths and a bitmap cache size, all computed once when the class is first
 * loaded, so AppInfo must already hold the application and app name by then; each path ends in a
 * separator, so file names can be appended directly.
 */
package com.obtazo.sdk.sdk_core.module.constant;

import android.os.Environment;

import com.obtazo.sdk.sdk_core.module.inner.info.AppInfo;

import java.io.File;

public class PictureConfig {

    /**
     * One eighth of the heap limit in bytes: a 256 MB limit gives 33554432.
     */
    public final static int BITMAP_MAX_CACHE = (int) (Runtime.getRuntime().maxMemory() / 8);

    public static String PROJECT_FILE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "Pictures" + File.separator + "w43" + File.separator;

    public static String APPLICATION_PACKAGE_FILE_PATH = AppInfo.getInstance().getApplication().getFilesDir() + File.separator;

    public static String USER_PATH = APPLICATION_PACKAGE_FILE_PATH + "user" + File.separator;

    public static String TEMP_PATH = PROJECT_FILE_PATH + AppInfo.getInstance().getAppName() + File.separator;

    public static String CRASH_PATH = APPLICATION_PACKAGE_FILE_PATH + "crash" + File.separator;

    public static String SPLANSH_PATH = APPLICATION_PACKAGE_FILE_PATH + "splash" + File.separator;

    public static String DOWNLOAD_PATH = PROJECT_FILE_PATH + "download" + File.separator;

}
