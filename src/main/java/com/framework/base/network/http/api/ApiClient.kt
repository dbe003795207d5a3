/*
 * Wraps an OkHttp-backed Client with 90 s timeouts and a response DecryptInterceptor, and builds
 * POST requests from merged and signed parameters. Signed params go out either as plain form
 * fields or AES-encrypted into "r", with the external params always added alongside. call parses
 * the status/msg/data envelope into an ApiResponse asynchronously; callSync does the same on the
 * caller's thread. The external and common params live in the shared paramsInterceptor, so the
 * setters affect every request built afterwards.
 */
package com.framework.base.network.http.api

import android.content.Context
import com.framework.base.fw.utils.deviceutils.DeviceManager
import com.framework.base.fw.utils.miscutils.CalcUtils
import com.framework.base.fw.utils.miscutils.ConvUtils
import com.framework.base.fw.vlog.VLog
import com.framework.base.network.http.Callback
import com.framework.base.network.http.Client
import com.framework.base.network.http.Request
import com.framework.base.network.http.Response
import com.framework.base.network.http.api.interceptor.DecryptInterceptor
import com.framework.base.network.http.api.interceptor.ParamsInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.MultipartBody
import okhttp3.OkHttpClient

/**
 * decryptKey is used both by the response DecryptInterceptor and for request AES encryption;
 * signKey and deviceManager only reach ParamsInterceptor.
 */
open class ApiClient(context: Context, decryptKey:String, signKey: String, deviceManager: DeviceManager) {
    var httpClient: Client
        private set
    protected var paramsInterceptor: ParamsInterceptor
    /**
     * getRequest tests only for the empty string, so any other value takes the AES branch.
     */
    private var encryptMode = "aes"
    private var decryptKey = decryptKey

    init {
        // paramsInterceptor is never added to this OkHttp chain; it is only called directly to
        // merge and sign parameters.
        var builder = OkHttpClient().newBuilder()
        builder.addInterceptor(DecryptInterceptor(decryptKey))
        builder.connectTimeout(90L, TimeUnit.SECONDS)
        builder.writeTimeout(90L, TimeUnit.SECONDS)
        builder.readTimeout(90L, TimeUnit.SECONDS)

        httpClient = Client(builder.build())
        paramsInterceptor = ParamsInterceptor(context, deviceManager, signKey)
    }

    fun setEncryptMode(mode: String) {
        encryptMode = mode
    }

    fun setExternalParams(key: String, value: String) {
        // External params are copied into the form unsigned; in plain mode a signed query key with
        // the same name overwrites them.
        paramsInterceptor.externalParams[key] = value
    }

    fun setCommonParams(key: String, value: String) {
        paramsInterceptor.addCommonParams(key, value)
    }

    fun addInterceptor(interceptor: Interceptor) {
        // Stores whatever Client addInterceptor returns, so requests built after this use the new
        // chain.
        httpClient = httpClient.addInterceptor(interceptor)
    }

    fun addInterceptor(index : Int, interceptor: Interceptor) {
        httpClient = httpClient.addInterceptor(index, interceptor)
    }

    fun get(
        url: String,
        query: Map<String, Any>?,
        headers: MutableMap<String, String>?,
        callback: ApiCallback?
    ) {
        call(getRequest(url, query, headers), callback)
    }

    /**
     * Runs on the calling thread, and network or JSON errors are thrown instead of being reported.
     */
    fun getSync(
        url: String,
        query: Map<String, Any>,
        headers: MutableMap<String, String>?,
    ): ApiResponse {
        return callSync(getRequest(url, query, headers))
    }

    private fun getRequest(
        url: String,
        query: Map<String, Any>?,
        headers: MutableMap<String, String>?
    ): Request {
        // Merges the common params into the query and signs the result; "__sign" is added after
        // signing, so it is not part of its own input.
        var query = paramsInterceptor.mergeParams(query)
        var sign = paramsInterceptor.calcSign(query)
        query["__sign"] = sign

        // The copy keeps the shared externalParams map from being changed by this request.
        var reqData = HashMap<String, Any>(paramsInterceptor.externalParams)
        // Every request built here is a POST, even for get and getSync.
        val req = Request(url).setRequestMethod("POST")
        // An empty encrypt mode sends the signed params as plain form fields,
        // otherwise they are sent AES-encrypted in the "r" field.
        if (encryptMode == "") {
            for (e in query.entries) {
                reqData[e.key] = e.value
            }
        } else {
            val bodyStr = ConvUtils.toJson(query)
            val r = CalcUtils.aesEncrypt(bodyStr.toByteArray(), decryptKey)
            reqData["r"] = r
        }
        req.addRequestForm(reqData)
        if (headers != null) {
            req.addHeaders(headers)
        }
        return req
    }

    fun postFiles(
        url: String, files: Map<String, String>,
        headers: MutableMap<String, String>?,
        callback: ApiCallback?
    ) {
        val req = Request(url).setRequestMethod("POST")
        // Uploads are neither signed nor encrypted and carry no merged params.
        req.addRequestFile(files)
        if (headers != null) {
            req.addHeaders(headers)
        }
        call(req, callback)
    }

    fun postFiles(
        url: String, body: MultipartBody,
        headers: MutableMap<String, String>?,
        callback: ApiCallback?
    ) {
        val req = Request(url).setRequestMethod("POST")
        req.setRequestBody(body)
        if (headers != null) {
            req.addHeaders(headers)
        }
        call(req, callback)
    }

    private fun call(req: Request, callback: ApiCallback?) {
        httpClient.call(req, object : Callback {
            override fun onResponse(response: Response) {
                // With no callback the response body is never parsed.
                if (callback == null) return

                val api = ApiResponse(response)
                try {
                    // A body that is not a JSON object, a non-primitive "msg", or an exception
                    // from callback.onResponse all land in onFailure, so the callback sees a
                    // failure.
                    val rsp = response.json.asJsonObject
                    api.status = ConvUtils.toInt(rsp["status"])
                    api.msg = ConvUtils.toString(
                        if (rsp["msg"] == null) "" else rsp["msg"].asString
                    )
                    api.data = rsp["data"]
                    callback.onResponse(api)
                } catch (e: Exception) {
                    onFailure(req, e)
                }
            }

            override fun onFailure(req: Request, e: Exception) {
                VLog.defaultLogger.e(
                    "on request error: %s err(%s)", req.request.url(), e.stackTraceToString()
                )

                if (callback != null) {
                    callback.onFailure(req, e)
                }
            }
        })
    }

    protected fun callSync(req: Request): ApiResponse {
        // Executes on the caller's thread; IO and JSON errors propagate to the caller.
        var httpRsp = httpClient.okHttpClient.newCall(req.request).execute()
        var response = Response(req, httpRsp)

        var api = ApiResponse(response)
        val rsp = response.json.asJsonObject
        api.status = ConvUtils.toInt(rsp["status"])
        api.msg = ConvUtils.toString(
            if (rsp["msg"] == null) "" else rsp["msg"].asString
        )
        api.data = rsp["data"]

        return api
    }
}
