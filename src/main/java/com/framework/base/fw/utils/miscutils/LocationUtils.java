package com.framework.base.fw.utils.miscutils;

import android.icu.util.TimeZone;

public class LocationUtils {
    /**
     * The country where the device's time zone lies, e.g. "Asia/Dubai" gives "AE"; "" when the
     * zone names no single country (such as "UTC").
     */
    public static String getCountryCode() {
        try {
            String region = TimeZone.getRegion(java.util.TimeZone.getDefault().getID());
            return region == null || region.equals("001") ? "" : region;
        } catch (Exception e) {
            return "";
        }
    }
}
