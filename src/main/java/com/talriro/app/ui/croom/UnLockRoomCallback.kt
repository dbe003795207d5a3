/*
 * Implements ApiCallback with empty handlers, so both the response and any request failure are
 * received and ignored.
 */
package com.talriro.app.ui.croom

import com.framework.base.network.http.Request
import com.framework.base.network.http.api.ApiCallback
import com.framework.base.network.http.api.ApiResponse

class UnLockRoomCallback : ApiCallback {
    override fun onFailure(request: Request, exception: Exception) {

    }

    override fun onResponse(response: ApiResponse) {

    }


}
