package com.framework.base.network.http.api.interceptor

import com.framework.base.fw.utils.miscutils.CalcUtils
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Response
import okhttp3.ResponseBody

/**
 * The API answers with the Base64 text of the AES-encrypted JSON {status, msg, data}
 * (CalcUtils.aesEncrypt with decryptKey); this puts the decrypted JSON back as the body. A body
 * that does not decrypt is passed on unchanged.
 */
class DecryptInterceptor(private val decryptKey: String) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        val body = response.body() ?: return response
        val text = body.string()
        val json = CalcUtils.aesDecrypt(text, decryptKey) ?: text
        return response.newBuilder()
            .body(ResponseBody.create(MediaType.parse("application/json; charset=utf-8"), json))
            .build()
    }
}
