/*
 * Flattens objects into sorted string maps for request parameters and normalizes null values.
 * format walks a bean's class chain by reflection, and nullToEmpty copies a map with null values
 * replaced.
 */
package com.obtazo.sdk.sdk_core.genneral.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Map helpers for request parameters.
 */
public class MapUtil {

    /**
     * Turns a bean's instance fields into name to value strings, skipping null values.
     */
    public static Map<String, String> format(Object bean) {
        // TreeMap keeps the keys in alphabetical order, so the parameters always come out in the
        // same order.
        Map<String, String> map = new TreeMap<>();
        if (bean == null) {
            return map;
        }
        Class<?> clazz = bean.getClass();
        // Walks from the bean's own class up to, but not including, Object, so inherited fields
        // are included.
        while (clazz != null && clazz != Object.class) {
            for (Field field : clazz.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                    continue;
                }
                // Subclass fields are visited first, so a subclass value wins over a superclass
                // field of the same name. If the subclass value is null it was never put, and the
                // superclass value is used instead.
                if (map.containsKey(field.getName())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = field.get(bean);
                    if (value != null) {
                        // String.valueOf turns values into text, so an Integer 5 becomes "5" and
                        // other objects use their toString.
                        map.put(field.getName(), String.valueOf(value));
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
            clazz = clazz.getSuperclass();
        }
        return map;
    }

    /**
     * Copy of the map with null values replaced by "".
     */
    public static Map<String, String> nullToEmpty(Map<String, String> m) {
        // A TreeMap input keeps its sorted order in the copy; any other input, including null,
        // gets a HashMap.
        Map<String, String> map = m instanceof TreeMap ? new TreeMap<String, String>() : new HashMap<String, String>();
        if (m == null) {
            return map;
        }
        for (Map.Entry<String, String> entry : m.entrySet()) {
            map.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        return map;
    }
}
