/*
 * Holds the status/msg/data envelope of one API reply; data stays as the raw parsed value and is
 * re-serialized to JSON on demand to convert it into a typed object.
 */
package com.framework.base.network.http.api

import com.framework.base.fw.utils.miscutils.ConvUtils
import com.framework.base.fw.utils.miscutils.JsonUtils
import com.framework.base.network.http.Response
import java.lang.reflect.Type

class ApiResponse (response: Response?) {
    private val response = response
    /**
     * Stays -1 until the envelope is parsed; isSuccess is true only for status 1.
     */
    var status = -1
    var msg = ""
    var data: Any? = null

    val isSuccess: Boolean
        get() = status == 1

    fun getDataInt(): Int {
        return ConvUtils.toInt(data)
    }

    fun getDataString(): String {
        return ConvUtils.toString(data)
    }

    fun string(): String {
        val rt = hashMapOf(
            "status" to status,
            "msg" to msg,
            "data" to data
        )

        return ConvUtils.toJson(rt)
    }

    fun <T> getDataWithClass(cls: Class<T>): T? {
        return try {
            // Converts by round-tripping data through JSON; any conversion failure yields null
            // rather than throwing.
            val jsonData = ConvUtils.toJson(data)
            JsonUtils.fromJson(jsonData, cls)
        } catch (_: Exception) {
            null
        }
    }

    fun <T> getDataWithType(type: Type): T? {
        return try {
            val jsonData = ConvUtils.toJson(data)
            JsonUtils.fromJson<T>(jsonData, type)
        } catch (_: Exception) {
            null
        }
    }
}
