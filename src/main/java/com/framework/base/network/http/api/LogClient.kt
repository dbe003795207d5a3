/*
 * Buffers app events in a disk logger that has this client as its writer. Each batch handed to
 * write is wrapped with the common params and signed. It is then AES-encrypted and posted
 * synchronously to pushApiUrl as the request body. The external params travel in the query string.
 */
package com.framework.base.network.http.api

import android.content.Context
import com.framework.base.fw.utils.deviceutils.DeviceManager
import com.framework.base.fw.utils.miscutils.CalcUtils
import com.framework.base.fw.utils.miscutils.ConvUtils
import com.framework.base.fw.vlog.VLog
import com.framework.base.fw.vlog.logger.DiskLoggerConfig
import com.framework.base.fw.vlog.logger.ILogger
import com.framework.base.fw.vlog.logger.IWriterMul
import com.framework.base.fw.vlog.logger.LogEntity
import com.framework.base.network.http.Request

class LogClient(
    context: Context,
    decryptKey: String,
    signKey: String,
    deviceManager: DeviceManager,
    pushApiUrl: String,
) : ApiClient(
    context,
    decryptKey,
    signKey,
    deviceManager
), IWriterMul {
    private var logger: ILogger
    /**
     * Kept separately because ApiClient's copy is private.
     */
    private val decryptKey = decryptKey
    private val pushApiUrl = pushApiUrl

    init {
        val loggerName = "client_push"
        val loggerConfig = DiskLoggerConfig()
        loggerConfig.enableConsole = false
        loggerConfig.name = loggerName

        logger = VLog.getDiskLoggerWithWriter(context, loggerConfig, this)
    }

    fun push(action: String, extra: HashMap<String, Any?>) {
        // Mutates the caller's map, and an existing "action" key is overwritten.
        extra["action"] = action

        logger.json(extra)
    }

    override fun write(entity: ArrayList<LogEntity>) {
        // Merging into an empty map gives the common params for the whole batch.
        val common = paramsInterceptor.mergeParams(hashMapOf())

        val items = arrayListOf<Any>()
        for (e in entity) {
            val item = hashMapOf(
                "log_id" to e.log_id,
                "timestamp" to e.ts,
                "level" to e.level,
                "tag" to e.tag,
                "message" to e.message
            )
            items.add(item)
        }

        val requestParams = hashMapOf(
            "items" to items,
            "common" to common,
        )
        // Signs items and common together before "__sign" is added, as getRequest does.
        val sign = paramsInterceptor.calcSign(requestParams)
        requestParams["__sign"] = sign

        val bodyStr = ConvUtils.toJson(requestParams)
        val r = CalcUtils.aesEncrypt(bodyStr.toByteArray(), this.decryptKey)
        val req = Request(pushApiUrl).setRequestMethod("POST")
        // Unlike getRequest, the encrypted string is the whole body and the external params go in
        // the query string.
        req.setRequestBody(r)
        req.addQueryParam(paramsInterceptor.externalParams)
        req.addHeader("Content-Type", "application/json")

        // Blocks the thread that calls write, and any error propagates out of write.
        val apiRsp = callSync(req)

        VLog.defaultLogger.i(
            "push app logger: ${ConvUtils.toJson(requestParams)} ${ConvUtils.toJson(apiRsp)}"
        )
    }

    override fun close() {}
}
