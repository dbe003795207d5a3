package com.framework.base.fw.utils.deviceutils.devicelibrary.utils;

import android.content.Context;

/**
 * Stand-in for the Google Play services advertising id lookup: this build has no Play services,
 * so the id is always unavailable and the lookup throws. DeviceManager then keeps the gaid empty
 * and uses the Android id as the device id.
 */
public class AdvertisingIdClient {
    public static String getGoogleAdId(Context context) throws Exception {
        throw new IllegalStateException("Google Play services advertising id is not available");
    }
}
