/*
 * Collects device and install identifiers once, at construction, and hands them out through
 * getters. The values that must stay the same across launches (soft id, install time, country
 * code, advertising id) are kept in the "yt.device_manager" preferences. init runs first in both
 * constructors because it creates spUtils, which initCountry and initGaid both read. The
 * advertising id is loaded by initGaid, either from that cache or on a background thread, and
 * reported through GaidGetCallback. getDid prefers that id and otherwise falls back to the Android
 * ID. Only the two-argument constructor and setGaidGetCallback start the advertising id lookup.
 */
package com.framework.base.fw.utils.deviceutils;

import android.content.Context;
import android.os.Build;

import com.framework.base.fw.utils.deviceutils.devicelibrary.utils.AdvertisingIdClient;
import com.framework.base.fw.utils.deviceutils.devicelibrary.utils.LanguageUtils;
import com.framework.base.fw.utils.deviceutils.lib.GeneralUtils;
import com.framework.base.fw.utils.miscutils.ConvUtils;
import com.framework.base.fw.utils.miscutils.DateFormatUtils;
import com.framework.base.fw.utils.miscutils.LocationUtils;
import com.framework.base.fw.utils.miscutils.SPUtils;
import com.framework.base.fw.utils.miscutils.StringUtils;
import com.framework.base.fw.utils.pkgutils.apkinfo.ChannelInfo;
import com.framework.base.fw.utils.pkgutils.apkinfo.WalleChannelReader;
import com.framework.base.fw.vlog.VLog;

import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceManager {
    /**
     * Keys for the persisted soft id, install time and country code in spUtils; the advertising id
     * is stored under the literal key "gaid" instead.
     */
    protected String softIdSPKey = "soft_id";
    protected String installTimeKey = "install_time";
    protected String countryCodeKey = "country_code";
    public SPUtils spUtils;
    private Context context;
    private String androidId = "";
    private GaidGetCallback gaidGetCallback = null;
    private String softId = "";
    /**
     * Both country fields stay "unknown" until initCountry replaces them, and they fall back to
     * "unknown" when detection finds nothing.
     */
    private String country = "unknown";
    private String simCountry = "unknown";
    /**
     * Chosen device id; empty means not chosen yet, in which case getDid fills it on first call.
     */
    private String did = "";
    private String gaid = "";
    private String language = "";
    private String timezoneId = "";
    private String networkType = "";
    private long installTime = 0;
    /**
     * Comes from setPub or, during init, from the "pub" entry of the channel's extra info.
     */
    private String pub = "";

    public DeviceManager(Context context) {
        this.context = context;
        init();
    }

    /**
     * Unlike the one-argument constructor, this starts the advertising id lookup right after init,
     * so gaid may still be empty when the constructor returns.
     */
    public DeviceManager(Context context, GaidGetCallback gaidGetCallback) {
        this.context = context;
        this.gaidGetCallback = gaidGetCallback;
        init();
        initGaid();
    }

    public void setPub(String pub) {
        this.pub = pub;
    }

    /**
     * Every call runs initGaid again, so each call starts a new lookup and a new callback
     * delivery.
     */
    public void setGaidGetCallback(GaidGetCallback gaidGetCallback) {
        this.gaidGetCallback = gaidGetCallback;
        initGaid();
    }

    private void init() {
        // 初始化softId
        spUtils = new SPUtils(context, "yt.device_manager");
        GeneralUtils generalUtils = new GeneralUtils(context);
        this.androidId = generalUtils.getAndroidID();
        // Has to follow the creation of spUtils, because initCountry reads the cached country code
        // from it.
        this.initCountry();
        // A random UUID is generated only when none is stored, so the soft id stays the same
        // across launches as long as the preferences are kept.
        this.softId = spUtils.getString(this.softIdSPKey, "");
        if (this.softId.isEmpty()) {
            this.softId = UUID.randomUUID().toString();
            spUtils.put(this.softIdSPKey, this.softId, true);
        }
        this.language = LanguageUtils.getSystemLanguage().getLanguage();
        this.timezoneId = LanguageUtils.getCurrentTimeZone();
        this.networkType = generalUtils.getNetworkType();
        // 获得安装时间
        this.installTime = spUtils.getLong(this.installTimeKey, 0);
        if (this.installTime == 0) {
            this.installTime = DateFormatUtils.timeStampLong();
            spUtils.put(this.installTimeKey, this.installTime, true);
        }
        ChannelInfo channel = WalleChannelReader.getChannelInfo(context);
        if (channel != null && channel.getExtraInfo() != null && this.pub.isEmpty()) {
            this.pub = ConvUtils.toString(channel.getExtraInfo().get("pub"));
        }
    }

    private void initGaid() {
        String cacheGaid = spUtils.getString("gaid", "");
        // get ga id
        ExecutorService executor = Executors.newSingleThreadExecutor();
        if (cacheGaid.isEmpty()) {
            // With no cached id, the lookup runs on the executor thread, so gaid and did are
            // written there after the constructor has returned.
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        gaid = AdvertisingIdClient.getGoogleAdId(context);
                        setDid(gaid);
                        spUtils.put("gaid", gaid, true);
                        VLog.Companion.getDefaultLogger().d("get gaid success: %s", gaid);
                        if (gaidGetCallback != null) {
                            gaidGetCallback.onComplete(DeviceManager.this, gaid, null);
                        }
                    } catch (Exception e) {
                        // On failure nothing is cached, so the next initGaid tries again; the
                        // callback receives the current gaid (still "" unless it was set earlier)
                        // along with the exception.
                        VLog.Companion.getDefaultLogger().e("get gaid error: %s", e);
                        if (gaidGetCallback != null) {
                            gaidGetCallback.onComplete(DeviceManager.this, gaid, e);
                        }
                    }
                }
            });

        } else {
            // A cached id is applied on the caller's thread before this method returns, so getGaid
            // and getDid see it right away.
            gaid = cacheGaid;
            VLog.Companion.getDefaultLogger().d("get gaid success: %s", gaid);
            setDid(gaid);
            // The callback still runs on the executor thread, so both branches report from a
            // background thread.
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    if (gaidGetCallback != null) {
                        gaidGetCallback.onComplete(DeviceManager.this, gaid, null);
                    }
                }
            });
        }
        // shutdown refuses new tasks but lets the one already submitted finish, after which the
        // thread ends.
        executor.shutdown();
    }


    /**
     * A stored code, from an earlier setCountryCode call, overrides detection and is used for both
     * fields. Otherwise the country is tried in order: LocationUtils, then the telephony code,
     * then the device locale, then "unknown".
     */
    private void initCountry() {
        String cacheCountry = spUtils.getString(this.countryCodeKey, "");
        if (!cacheCountry.isEmpty()) {
            this.country = cacheCountry;
            this.simCountry = cacheCountry;
            return;
        }
        this.country = LocationUtils.getCountryCode();
        this.simCountry = Locale.getCountryCodeByTelephony(this.context);
        if (this.country.isEmpty()) {
            this.country = this.simCountry;
        }
        if (this.country.isEmpty()) {
            this.country = Locale.getDeviceCountryCodeByLocale(this.context);
        }
        if (this.country.isEmpty()) {
            this.country = "unknown";
        }
        if (this.simCountry.isEmpty()) {
            this.simCountry = "unknown";
        }
        // Only detected codes are lowercased; cached codes and codes passed to setCountryCode are
        // kept exactly as given.
        this.country = StringUtils.toLowerCase(this.country);
        this.simCountry = StringUtils.toLowerCase(this.simCountry);
    }


    /**
     * Persists the code, so the next construction skips detection and uses this value.
     */
    public void setCountryCode(String country) {
        this.country = country;
        this.simCountry = country;
        spUtils.put(this.countryCodeKey, country);
    }

    private Boolean checkDidOk(String did) {
        // Matches any character other than '0' or '-', so "0000-0000" is rejected while
        // "00a0-0000" is accepted.
        Pattern pattern = Pattern.compile("[^0-]");
        Matcher matcher = pattern.matcher(did);
        if (matcher.find() && !did.isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * Values that fail checkDidOk are ignored, leaving any earlier did in place.
     */
    public void setDid(String did) {
        if (this.checkDidOk(did)) {
            this.did = did;
        }
    }

    /**
     * Once did is non-empty it is returned unchanged, even if gaid arrives later from the
     * background lookup.
     */
    public String getDid() {
        if (!this.did.isEmpty()) {
            return this.did;
        }

        if (this.checkDidOk(this.getGaid())) {
            this.did = this.getGaid();
        } else {
            // The Android ID is taken without checking it, so did can stay empty if that is empty
            // too.
            this.did = this.getAndroidId();
        }

        return this.did;
    }

    public String getAndroidId() {
        return this.androidId;
    }

    public String getGaid() {
        return this.gaid;
    }

    public void setGaid(String gaid) {
        this.gaid = gaid;
    }

    public String getCountryCode() {
        return this.country;
    }

    public String getSimCountryCode() {
        return this.simCountry;
    }

    public String getSoftId() {
        return this.softId;
    }

    /**
     * Gets the sdk version
     *
     * @return The sdk version
     */
    public int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public String getSystemLanguage() {
        return this.language;
    }

    public String getTimezoneId() {
        return this.timezoneId;
    }

    /**
     * Gets the networktype
     *
     * @return The networktype
     */
    public String getNetworkType() {
        return this.networkType;
    }

    /**
     * Gets the devices' brand
     *
     * @return The brand of devices
     */
    public String getBrand() {
        if (Build.BRAND == null) {
            return "";
        }
        return Build.BRAND;
    }

    /**
     * Gets the devices' model number
     *
     * @return The model number of devices
     */
    public String getModel() {
        if (Build.MODEL == null) {
            return "";
        }
        return Build.MODEL;
    }

    /**
     * Gets the install time
     *
     * @return The install time
     */
    public long getInstallTime() {
        return this.installTime;
    }

    /**
     * Gets the pub
     *
     * @return The pub
     */
    public String getPub() {
        return this.pub;
    }
}
