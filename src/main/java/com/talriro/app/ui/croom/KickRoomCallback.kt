/*
 * Reports the outcome of a request as a short toast, posted to the UI thread because the callback
 * may arrive on another thread. Any response shows the server msg, whether or not it succeeded,
 * and a failure shows the exception message.
 */
package com.talriro.app.ui.croom

import com.blankj.utilcode.util.ToastUtils
import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.framework.base.network.http.Request
import com.framework.base.network.http.api.ApiCallback
import com.framework.base.network.http.api.ApiResponse

class KickRoomCallback :ApiCallback {
    override fun onFailure(request: Request, exception: Exception) {
        ThreadUtils.runOnUiThread {
            ToastUtils.showShort(exception.message)
        }
    }

    override fun onResponse(response: ApiResponse) {
        ThreadUtils.runOnUiThread {
            ToastUtils.showShort(response.msg)
        }
    }
}
