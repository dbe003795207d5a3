package com.framework.base.fw.utils.deviceutils;

import android.content.Context;
import android.telephony.TelephonyManager;

/** Country codes from the SIM and from the device locale; "" when unknown. */
public class Locale {
    public static String getCountryCodeByTelephony(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String iso = tm == null ? null : tm.getSimCountryIso();
        return iso == null ? "" : iso;
    }

    public static String getDeviceCountryCodeByLocale(Context context) {
        java.util.Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        return locale == null ? "" : locale.getCountry();
    }
}
