package com.framework.base.network.http.api.interceptor

import android.content.Context
import com.framework.base.fw.utils.deviceutils.DeviceManager
import com.framework.base.fw.utils.miscutils.CalcUtils
import com.framework.base.fw.utils.miscutils.ConvUtils

/**
 * Common params every API request carries (read from the DeviceManager at each call, plus those
 * added with addCommonParams) and the request sign.
 *
 * Sign rule: CalcUtils.calcMD5 (lower-case hex) of "k1=v1&k2=v2&...&kn=vn" + signKey, the params
 * sorted by key, each value as ConvUtils.toString gives it (a string as is, anything else as JSON),
 * null values left out (the JSON sent drops them); "__sign" is added after and never signed.
 */
class ParamsInterceptor(context: Context, private val deviceManager: DeviceManager, private val signKey: String) {
    // Sent beside the signed params, neither signed nor encrypted.
    val externalParams = HashMap<String, Any>()
    private val commonParams = HashMap<String, Any>()
    private val packageName = context.packageName

    fun addCommonParams(key: String, value: String) {
        commonParams[key] = value
    }

    /** The common params with query merged over them; a query key overrides a common one. */
    fun mergeParams(query: Map<String, Any>?): MutableMap<String, Any> {
        val params = hashMapOf<String, Any>(
            "did" to deviceManager.did,
            "soft_id" to deviceManager.softId,
            "android_id" to deviceManager.androidId,
            "gaid" to deviceManager.gaid,
            "country" to deviceManager.countryCode,
            "sim_country" to deviceManager.simCountryCode,
            "lang" to deviceManager.systemLanguage,
            "timezone" to deviceManager.timezoneId,
            "network" to deviceManager.networkType,
            "brand" to deviceManager.brand,
            "model" to deviceManager.model,
            "sdk" to deviceManager.sdkVersion,
            "install_time" to deviceManager.installTime,
            "pub" to deviceManager.pub,
            "pkg" to packageName,
        )
        params.putAll(commonParams)
        if (query != null) {
            params.putAll(query)
        }
        return params
    }

    fun calcSign(params: Map<String, *>): String {
        val text = params.entries.filter { it.value != null }.sortedBy { it.key }
            .joinToString("&") { "${it.key}=${ConvUtils.toString(it.value)}" }
        return CalcUtils.calcMD5(text + signKey)
    }
}
