/*
 * Decides whether the device looks like an emulator. It first matches lower-cased build properties
 * against known emulator values, and only if none match does it check whether any of a set of
 * emulator device files exists; either test alone gives true. One lazily created instance is
 * shared.
 */
package com.obtazo.sdk.sdk_core.genneral.utils;

import android.content.Context;
import android.os.Build;

import java.io.File;

/**
 * Tells whether the app runs on an emulator, from build properties and emulator-only files.
 */
public class EmulatorUtil {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance.
     */
    private static volatile EmulatorUtil instance;

    private static final String[] QEMU_FILES = {
            "/dev/socket/qemud",
            "/dev/qemu_pipe",
            "/system/lib/libc_malloc_debug_qemu.so",
            "/sys/qemu_trace",
            "/system/bin/qemu-props"
    };

    public static EmulatorUtil getInstance() {
        if (instance == null) {
            synchronized (EmulatorUtil.class) {
                if (instance == null) {
                    instance = new EmulatorUtil();
                }
            }
        }
        return instance;
    }

    private EmulatorUtil() {
    }

    public boolean isEmulator(Context context) {
        return checkBuild() || checkQemuFiles();
    }

    private boolean checkBuild() {
        String fingerprint = lower(Build.FINGERPRINT);
        String model = lower(Build.MODEL);
        String manufacturer = lower(Build.MANUFACTURER);
        String hardware = lower(Build.HARDWARE);
        String product = lower(Build.PRODUCT);
        // && binds tighter than ||, so "test-keys" counts only together with "sdk" in the same
        // fingerprint, and brand and device must both start with "generic"; every other term is
        // enough on its own. Brand and device are compared case-sensitively, unlike the lowered
        // fields.
        return fingerprint.startsWith("generic")
                || fingerprint.contains("vbox")
                || fingerprint.contains("test-keys") && fingerprint.contains("sdk")
                || model.contains("google_sdk")
                || model.contains("emulator")
                || model.contains("android sdk built for")
                || manufacturer.contains("genymotion")
                || hardware.equals("goldfish")
                || hardware.equals("ranchu")
                || hardware.contains("vbox86")
                || product.equals("sdk")
                || product.startsWith("sdk_")
                || product.contains("google_sdk")
                || product.contains("vbox86p")
                || Build.BRAND != null && Build.BRAND.startsWith("generic")
                && Build.DEVICE != null && Build.DEVICE.startsWith("generic");
    }

    private boolean checkQemuFiles() {
        for (String path : QEMU_FILES) {
            // Stops at the first path that exists; a path whose existence cannot be determined
            // counts as absent.
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    private static String lower(String s) {
        // Null properties become "" so the checks above never throw; toLowerCase uses the default
        // locale.
        return s == null ? "" : s.toLowerCase();
    }
}
