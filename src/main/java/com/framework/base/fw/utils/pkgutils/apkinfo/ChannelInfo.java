package com.framework.base.fw.utils.pkgutils.apkinfo;

import java.util.Map;

/** The packer's extra key/values written into the APK beside its channel name. */
public class ChannelInfo {
    private final Map<String, String> extraInfo;

    public ChannelInfo(Map<String, String> extraInfo) {
        this.extraInfo = extraInfo;
    }

    public Map<String, String> getExtraInfo() {
        return extraInfo;
    }
}
