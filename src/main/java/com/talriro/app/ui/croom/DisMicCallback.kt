/*
 * Implements ApiCallback by checking isSuccess on a response without acting on either branch, and
 * by ignoring request failures.
 */
package com.talriro.app.ui.croom

import com.framework.base.network.http.Request
import com.framework.base.network.http.api.ApiCallback
import com.framework.base.network.http.api.ApiResponse

class DisMicCallback : ApiCallback {

    override fun onResponse(response: ApiResponse) {
        if (response.isSuccess){

        }
    }

    override fun onFailure(request: Request, exception: Exception) {

    }
}
