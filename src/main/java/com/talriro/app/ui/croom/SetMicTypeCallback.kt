/*
 * Shows a toast only when something goes wrong: the server msg for a response that is not
 * successful, or the exception message when the request fails. Each toast is posted to the UI
 * thread.
 */
package com.talriro.app.ui.croom

import com.blankj.utilcode.util.ToastUtils
import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.framework.base.network.http.Request
import com.framework.base.network.http.api.ApiCallback
import com.framework.base.network.http.api.ApiResponse

class SetMicTypeCallback : ApiCallback {

    override fun onResponse(response: ApiResponse) {
        if (!response.isSuccess) {
            ThreadUtils.runOnUiThread {
                ToastUtils.showShort(response.msg)
            }
        }
    }

    override fun onFailure(request: Request, exception: Exception) {
        ThreadUtils.runOnUiThread {
            ToastUtils.showShort(exception.message)
        }
    }
}
