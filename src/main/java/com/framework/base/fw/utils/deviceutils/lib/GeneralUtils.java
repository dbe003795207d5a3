package com.framework.base.fw.utils.deviceutils.lib;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import java.util.Locale;

public class GeneralUtils {
    private final Context context;

    public GeneralUtils(Context context) {
        this.context = context;
    }

    /** Settings.Secure.ANDROID_ID, or "" when there is none. */
    @SuppressLint("HardwareIds")
    public String getAndroidID() {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The connected network's type in lower case ("wifi", "mobile", ...), "none" offline. */
    public String getNetworkType() {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return "none";
            }
            return String.valueOf(info.getTypeName()).toLowerCase(Locale.ROOT);
        } catch (SecurityException e) {
            return "unknown";
        }
    }
}
