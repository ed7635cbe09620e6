package com.obtazo.sdk.sdk_core.genneral.utils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * String array and list helpers. The lists returned may be modified.
 */
public class ArrayUtrils {

    public static List<String> asList(String[] array) {
        List<String> list = new ArrayList<>();
        if (array != null) {
            for (String s : array) {
                list.add(s);
            }
        }
        return list;
    }

    public static String[] toArray(List<String> list) {
        if (list == null) {
            return new String[0];
        }
        return list.toArray(new String[0]);
    }

    /**
     * Drops duplicates, keeping the first occurrence's order.
     */
    public static List<String> removeRepeat(List<String> list) {
        if (list == null) {
            return new ArrayList<>();
        }
        return new ArrayList<>(new LinkedHashSet<>(list));
    }

    /**
     * Elements of a that are not in b.
     */
    public static List<String> getSubtract(List<String> a, List<String> b) {
        List<String> result = new ArrayList<>();
        if (a == null) {
            return result;
        }
        for (String s : a) {
            if (b == null || !b.contains(s)) {
                result.add(s);
            }
        }
        return result;
    }
}
