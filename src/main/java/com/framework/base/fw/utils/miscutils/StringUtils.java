package com.framework.base.fw.utils.miscutils;

import java.util.Locale;

/** null is treated as "". */
public class StringUtils {
    public static String toLowerCase(String s) {
        return s == null ? "" : s.toLowerCase(Locale.ROOT);
    }

    public static String toUpperCase(String s) {
        return s == null ? "" : s.toUpperCase(Locale.ROOT);
    }

    public static String join(Iterable<String> items, String separator) {
        return items == null ? "" : String.join(separator, items);
    }
}
