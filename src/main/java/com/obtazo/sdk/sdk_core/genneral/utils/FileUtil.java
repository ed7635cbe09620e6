package com.obtazo.sdk.sdk_core.genneral.utils;

import java.io.File;

/**
 * File and path helpers.
 */
public class FileUtil {

    public static boolean createOrExistsDir(String dirPath) {
        if (dirPath == null) {
            return false;
        }
        File dir = new File(dirPath);
        return dir.exists() ? dir.isDirectory() : dir.mkdirs();
    }

    /**
     * Extension of the last path segment, without the dot; "" when there is none.
     */
    public static String getTypePart(String pathOrUrl) {
        String name = getNamePart(pathOrUrl);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    /**
     * Last path segment (file name with extension), without any query or fragment.
     */
    public static String getNamePart(String pathOrUrl) {
        if (pathOrUrl == null) {
            return "";
        }
        String path = pathOrUrl;
        int cut = path.indexOf('?');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        cut = path.indexOf('#');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        int slash = Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
        return path.substring(slash + 1);
    }

    /**
     * Creates the directory when missing and returns its path.
     */
    public static String makeDirectory(String dirPath) {
        createOrExistsDir(dirPath);
        return dirPath;
    }

    /**
     * Deletes the files inside the directory, keeping the directory itself.
     */
    public static void emptyDirectory(String dirPath) {
        if (dirPath == null) {
            return;
        }
        File[] files = new File(dirPath).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                emptyDirectory(file.getAbsolutePath());
            }
            file.delete();
        }
    }

    /**
     * True for an existing directory that holds at least one entry.
     */
    public static boolean isFileDirectoryExist(String dirPath) {
        if (dirPath == null) {
            return false;
        }
        File dir = new File(dirPath);
        if (!dir.isDirectory()) {
            return false;
        }
        File[] files = dir.listFiles();
        return files != null && files.length > 0;
    }
}
