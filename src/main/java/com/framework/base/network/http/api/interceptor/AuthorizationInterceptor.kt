/*
 * An OkHttp interceptor that adds the stored access token as an Authorization header to every
 * request, stores tokens found in responses from the token URL, and on a 401 refreshes the token
 * once and retries the request. Token data is cached in authorizationToken and saved as JSON under
 * "api.authorization", so getAuthorInfo reads storage only until a value is cached. When a refresh
 * token is already stored, construction starts an asynchronous refresh. failedCallback runs when a
 * refresh fails or no access token exists. The lock serializes 401 handling so that concurrent 401
 * responses see each other's refreshed token.
 */
package com.framework.base.network.http.api.interceptor

import android.content.Context

import com.framework.base.fw.utils.miscutils.ConvUtils
import com.framework.base.fw.utils.miscutils.IoUtils
import com.framework.base.fw.utils.miscutils.JsonUtils
import com.framework.base.fw.utils.miscutils.SPUtils
import com.framework.base.fw.vlog.VLog
import com.framework.base.network.http.Request
import com.framework.base.network.http.api.ApiCallback
import com.framework.base.network.http.api.ApiClient
import com.framework.base.network.http.api.ApiResponse
import com.google.gson.JsonObject

import java.io.IOException
import java.io.Serializable

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody

class AuthorizationInterceptor constructor(
    val ctx: Context,
    val apiClient: ApiClient,
    val tokeApiURL: String,
    val secret: String,
    val failedCallback: () -> Unit
) : Interceptor {

    private var storage: SPUtils = SPUtils(ctx, "")
    private val lock = Any()
    /**
     * Null only until init calls getAuthorInfo; after that it is replaced on each successful
     * saveAuthorInfo and is never set back to null.
     */
    var authorizationToken: AuthorizationInfo? = null

    init {
        authorizationToken = getAuthorInfo()
        // An empty refresh_token is the default of a fresh AuthorizationInfo, meaning nothing was
        // stored, so no refresh is attempted.
        if (authorizationToken!!.refresh_token != "") {
            apiClient.get(tokeApiURL, getQuery(), null, object : ApiCallback {
                override fun onResponse(apiResponse: ApiResponse) {
                    // Only a completed call with a non-success status invokes failedCallback; a
                    // transport failure in onFailure is just logged.
                    if (!saveAuthorInfo(apiResponse)) {
                        synchronized(lock) {
                            VLog.defaultLogger.i("check refresh token invalid: to callback")
                            failedCallback.invoke()
                        }
                    }
                }

                override fun onFailure(request: Request, e: Exception) {
                    VLog.defaultLogger.i("refresh token error: ${e.stackTraceToString()}")
                }

            })
        }
    }

    /**
     * refresh_token is read when the map is built, so the query always carries the token cached at
     * that moment.
     */
    private fun getQuery(): HashMap<String, Any> {
        val map: HashMap<String, Any> = hashMapOf()
        map["__path"] = "/oauth/token"
        map["grant_type"] = "refresh_token"
        map["refresh_token"] = authorizationToken!!.refresh_token
        map["anm_secret"] = secret
        return map
    }

    /**
     * When nothing is stored it falls back to an empty AuthorizationInfo, whose empty strings make
     * callers skip the header and treat the token as missing.
     */
    private fun getAuthorInfo(): AuthorizationInfo {
        if (authorizationToken != null) {
            return authorizationToken!!
        }
        authorizationToken = {
            val value = storage.getString("api.authorization", "")
            if (value == "") {
                AuthorizationInfo()
            } else {
                JsonUtils.fromJson(value, AuthorizationInfo::class.java)
            }
        }()
        VLog.defaultLogger.d("load authorization info")
        return authorizationToken!!
    }

    /**
     * A failed response leaves the cached and stored token untouched; the return value lets
     * callers decide whether to invoke failedCallback.
     */
    private fun saveAuthorInfo(apiResponse: ApiResponse): Boolean {
        if (apiResponse.isSuccess) {
            authorizationToken = apiResponse.getDataWithClass(AuthorizationInfo::class.java)
            VLog.defaultLogger.d("save authorization info")
            storage.put("api.authorization", ConvUtils.toJson(authorizationToken))
        }
        return apiResponse.isSuccess
    }

    private fun handledLoginResp(
        response: Response
    ): Response {
        // A response body can be read only once, so its bytes are buffered, parsed, and then
        // wrapped in a new body for the caller. On any exception the buffered bytes, if read, are
        // returned in a new body; otherwise the original response is returned.
        var body = response.body() ?: return response
        var read: ByteArray? = null
        return try {
            var bytes = IoUtils.toByteArray(body.byteStream())
            read = bytes
            // 将 json 信息转换成资源
            val json: JsonObject = JsonUtils.fromJson(bytes.decodeToString()).asJsonObject
            val respInfo = ApiResponse(null)
            respInfo.status = ConvUtils.toInt(json["status"])
            // A missing "msg" field becomes an empty string instead of failing the parse.
            respInfo.msg = ConvUtils.toString(if (json["msg"] == null) "" else json["msg"].asString)
            respInfo.data = json["data"]
            // The outcome is only logged: the caller always gets the response body back whether or
            // not a token was saved.
            saveAuthorInfo(respInfo)
            VLog.defaultLogger.i("hook login info to save token: success=${respInfo.isSuccess}")

            // 创建新的返回信息
            response.run {
                newBuilder().body(ResponseBody.create(body.contentType(), bytes)).build()
            }
        } catch (e: Exception) {
            VLog.defaultLogger.e("handled login error: ${e.stackTraceToString()}")
            read?.let { response.newBuilder().body(ResponseBody.create(body.contentType(), it)).build() }
                ?: response
        }
    }

    private fun addAuthorization(
        request: okhttp3.Request,
        token: AuthorizationInfo
    ): okhttp3.Request {
        var newRequest = request
        // With token_type "Bearer" and access_token "abc" the header is "Bearer abc"; an empty
        // access token sends the request unchanged.
        if (token.access_token.isNotEmpty()) {
            newRequest = request.newBuilder()
                .header("Authorization", "${token.token_type} ${token.access_token}")
                .build()
        }
        return newRequest
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request: okhttp3.Request = chain.request()

        // 添加验证
        val currTokenInfo: AuthorizationInfo = getAuthorInfo()

        var response = chain.proceed(
            addAuthorization(
                request,
                currTokenInfo
            )
        )

        // This is an exact match on the full URL string, so a token URL carrying extra query text
        // is not treated as a login response.
        if (request.url().toString() == tokeApiURL) {
            return handledLoginResp(
                response
            )
        }

        if (response.code() == 401) {
            synchronized(lock) {
                // Re-reading inside the lock detects a refresh already done by another thread: if
                // the access token differs from the one sent, the request is retried without
                // another refresh.
                val newTokenInfo: AuthorizationInfo = getAuthorInfo()
                if (newTokenInfo.access_token == "") {
                    VLog.defaultLogger.i("not found access token for 401, to login")
                    failedCallback.invoke()
                    return response
                }

                if (newTokenInfo.access_token == currTokenInfo.access_token) {
                    // The refresh runs synchronously while the lock is held, so other 401 handlers
                    // wait for it; on failure the original 401 response is returned.
                    var apiResponse = apiClient.getSync(tokeApiURL, getQuery(), null)
                    VLog.defaultLogger.i("code is 401, to retry get token: success=${apiResponse.isSuccess}")
                    if (!apiResponse.isSuccess) {
                        failedCallback.invoke()
                        return response
                    }
                }

                // The first response is closed before the request is sent again; the retried
                // response is returned even if it is another 401, so there is at most one retry.
                response.close()
                response = chain.proceed(
                    addAuthorization(
                        request,
                        getAuthorInfo()
                    )
                )
            }
        }
        return response
    }

    /**
     * Empty strings stand for "absent" throughout the interceptor, so these defaults must stay
     * empty.
     */
    class AuthorizationInfo : Serializable {
        var access_token: String = ""
        var refresh_token: String = ""
        var token_type: String = ""
    }
}
