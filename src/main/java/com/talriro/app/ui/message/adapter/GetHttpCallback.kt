/*
 * Reports the outcome of an HTTP request started from a message's web page back to that page, and
 * shows the user a toast. Both paths build a JSON object with jump_type "postback" and a status.
 * They then run the page's onJumpCallback with the quoted id and that object in the holder's
 * WebView. A reply passes the response status, whatever it is. A transport failure logs the
 * exception message and passes -1.
 */
package com.talriro.app.ui.message.adapter

import android.util.Log
import com.blankj.utilcode.util.ToastUtils
import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.framework.base.network.http.Request
import com.framework.base.network.http.api.ApiCallback
import com.framework.base.network.http.api.ApiResponse
import com.talriro.app.R
import org.json.JSONObject

internal class GetHttpCallback(private val holder: OfficalMsgAdapter.ViewHolder, private val id: String, private val adapter: OfficalMsgAdapter) :
    ApiCallback {
    override fun onResponse(response: ApiResponse) {
        ThreadUtils.runOnUiThread {
            val jsonObject = JSONObject()
            jsonObject.put("jump_type", "postback")
            jsonObject.put("status", response.status)
            // quote() turns the id into an escaped JS string literal
            val callback = "onJumpCallback(" + JSONObject.quote(id) + "," + jsonObject + ")"
            // The script result is ignored, and the toast below is shown without waiting for it.
            holder.binding.webView.evaluateJavascript(callback) {}
                // The page already has the status; isSuccess only chooses which toast to show.
                if (response.isSuccess) {
                    ToastUtils.showShort(
                        adapter.context.resources.getString(
                            R.string.success
                        )
                    )
                } else {
                    // getString with an argument fills the fail_ format with the server's msg.
                    ToastUtils.showShort(
                        adapter.context.resources.getString(
                            R.string.fail_,
                            response.msg
                        )
                    )
                }
        }
    }

    /**
     * Failure is logged, the page gets onJumpCallback with status -1 and a failure toast is shown.
     */
    override fun onFailure(request: Request, exception: Exception) {
            // This is logged on the calling thread, before work moves to the UI thread.
            Log.e("ytm", "responseCode:" + exception.message)
            ThreadUtils.runOnUiThread {
                val jsonObject = JSONObject()
                jsonObject.put("jump_type", "postback")
                jsonObject.put("status", -1)
                val callback = "onJumpCallback(" + JSONObject.quote(id) + "," + jsonObject + ")"
                holder.binding.webView.evaluateJavascript(callback) {}
                ToastUtils.showShort(
                    adapter.context.resources.getString(
                        R.string.fail_,
                        exception.message ?: ""
                    )
                )
            }
    }

}
