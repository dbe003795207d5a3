package com.framework.base.fw.utils.deviceutils.devicelibrary.utils;

import android.content.res.Resources;

import java.util.Locale;
import java.util.TimeZone;

public class LanguageUtils {
    /** The system's first locale, whatever locale the app itself was switched to. */
    public static Locale getSystemLanguage() {
        return Resources.getSystem().getConfiguration().getLocales().get(0);
    }

    /** The default time zone id, e.g. "Asia/Dubai". */
    public static String getCurrentTimeZone() {
        return TimeZone.getDefault().getID();
    }
}
