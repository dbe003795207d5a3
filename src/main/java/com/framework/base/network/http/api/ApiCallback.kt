package com.framework.base.network.http.api

import com.framework.base.network.http.Request

/**
 * onFailure also receives exceptions raised while parsing a response that did arrive.
 */
interface ApiCallback {
    fun onResponse(response: ApiResponse)
    fun onFailure(req: Request, e: Exception)
}
