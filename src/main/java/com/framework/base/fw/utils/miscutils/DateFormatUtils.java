package com.framework.base.fw.utils.miscutils;

public class DateFormatUtils {
    /** Unix time in seconds. */
    public static long timeStampLong() {
        return System.currentTimeMillis() / 1000;
    }
}
