package com.framework.base.fw.utils.deviceutils;

/** Called once the advertising id lookup ends; e is null on success. */
public interface GaidGetCallback {
    void onComplete(DeviceManager deviceManager, String gaid, Exception e);
}
