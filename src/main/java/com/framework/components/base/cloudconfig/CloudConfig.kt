/*
 * Fetches remote configuration and caches it in a local key-value store for later reads. Callers
 * merge request parameters with setParam or setParams, and update() hashes them, sending a GET to
 * configURL only when the hash differs from the last one sent. Each request also carries the
 * stored last_time, and a successful reply saves the new last_time plus every item as a string.
 * The callback fires once at construction and again after every reply or failure, while the
 * getters read only the store.
 */
package com.framework.components.base.cloudconfig

import android.content.Context

import com.framework.base.fw.utils.miscutils.CalcUtils
import com.framework.base.fw.utils.miscutils.ConvUtils
import com.framework.base.fw.utils.miscutils.SPUtils
import com.framework.base.fw.vlog.VLog
import com.framework.base.network.http.Request
import com.framework.base.network.http.api.ApiCallback
import com.framework.base.network.http.api.ApiClient
import com.framework.base.network.http.api.ApiResponse

class CloudConfig(
    context: Context,
    private val apiClient: ApiClient,
    configUrl: String,
    private val iCloudCallback: ICloudCallback?,
) {
    /**
     * Used as the name of the SPUtils store, not as an entry key.
     */
    private val configStoreKey = "fw_cloud_config"
    private val configStoreLastTimeKey = "fw_cloud_config_last_time"

    private val params: HashMap<String, Any> = HashMap()
    private val configURL = configUrl
    /**
     * Hash of the parameters behind the last request, used by update() to skip repeat fetches.
     */
    private var paramsLastMd5: String = ""

    private val spUtils = SPUtils(context, configStoreKey)

    init {
        // Fires before any fetch, so the callback can already read values cached by earlier runs.
        iCloudCallback?.update(this)
    }

    fun setParam(key: String, value: Any, autoUpdate: Boolean) {
        this.params[key] = value
        if (autoUpdate) {
            this.update()
        }
    }

    fun setParams(params: HashMap<String, Any>, autoUpdate: Boolean) {
        // An empty map returns at once, so no update runs even when autoUpdate is true.
        if (params.size == 0) return
        for (kv in params) {
            this.params[kv.key] = kv.value
        }
        if (autoUpdate) {
            this.update()
        }
    }

    fun update() {
        val tmp = calcParamsMd5()
        // Unchanged parameters mean no request and no callback.
        if (this.paramsLastMd5 == tmp) return
        this.paramsLastMd5 = tmp
        init()
    }

    private fun calcParamsMd5(): String {
        val tmp = ArrayList<String>()
        for (kv in params) {
            // Sorting the entries makes the hash independent of map order, so entries for b and a
            // always join as "a=...&b=...".
            tmp.add("${kv.key}=${ConvUtils.toString(kv.value)}")
        }
        tmp.sort()
        val str = tmp.joinToString("&")
        return CalcUtils.calcMD5(str)
    }

    private fun init() {
        val params = this.params
        // This is the same map as the field, so last_time stays in params and enters the next
        // hash.
        params["last_time"] = spUtils.getLong(configStoreLastTimeKey, 0L)

        apiClient.get(configURL, params, null, object : ApiCallback {
            override fun onResponse(apiResponse: ApiResponse) {
                if (!apiResponse.isSuccess) {
                    VLog.defaultLogger.e("update cloud config error: ${ConvUtils.toJson(apiResponse)}")
                    setFinish()
                } else {
                    handledData(apiResponse.getDataWithClass(ConfigData::class.java)!!)
                    setFinish()
                }
            }

            override fun onFailure(request: Request, e: Exception) {
                // Failures notify the callback too, so it runs after every attempt.
                setFinish()
                VLog.defaultLogger.e("init cloud config error: %s", e.stackTraceToString())
            }
        })
    }

    private fun setFinish() {
        this.iCloudCallback?.update(this)
    }

    private fun handledData(configData: ConfigData) {
        // Saved so that the next request sends it back as last_time.
        spUtils.put(configStoreLastTimeKey, configData.last_time)

        for (one in configData.items) {
            spUtils.put(one.key, ConvUtils.toString(one.value))
        }
    }

    @Synchronized
    fun getString(key: String, defaultValue: String): String {
        return spUtils.getString(key, defaultValue)
    }

    @Synchronized
    fun getInt(key: String, defaultValue: Int): Int {
        return spUtils.getInt(key, defaultValue)
    }

    fun getAll(): Map<String, *> {
        return spUtils.getAll()
    }
}
