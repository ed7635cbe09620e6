/*
 * Read-only lookups over a string map of configuration values, parsing booleans and integers when
 * they are asked for.
 */
package com.obtazo.sdk.sdk_core.genneral.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * The developer configuration read from assets (empty when the file is missing).
 */
public class SDKParams {

    private final Map<String, String> configs;

    public SDKParams(Map<String, String> configs) {
        // The given map is kept, not copied, so later changes by its owner show here; a null map
        // becomes an empty one.
        this.configs = configs == null ? new HashMap<String, String>() : configs;
    }

    public boolean contains(String key) {
        return configs.containsKey(key);
    }

    public String getString(String key) {
        return configs.get(key);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        String value = configs.get(key);
        if (value == null) {
            return defaultValue;
        }
        // The match ignores case after trimming, so " TRUE " is true; any other text, such as
        // "yes" or "1", returns the default.
        if ("true".equalsIgnoreCase(value.trim())) {
            return true;
        }
        if ("false".equalsIgnoreCase(value.trim())) {
            return false;
        }
        return defaultValue;
    }

    public int getInt(String key) {
        String value = configs.get(key);
        if (value == null) {
            return 0;
        }
        try {
            // " 42 " parses to 42, while "4.2", "" or a value beyond the int range throws
            // NumberFormatException and yields 0, the same as a missing key.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
