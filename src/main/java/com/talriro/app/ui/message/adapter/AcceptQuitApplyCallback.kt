/*
 * Handles the server reply after a quit request has been accepted. The target message is taken
 * from plist when the callback is created, so later changes to the list do not change which
 * message is removed. On success it hides the notification view only if the holder still shows
 * that message, then deletes the message from chat history. Failures show a toast.
 */
package com.talriro.app.ui.message.adapter

import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.framework.base.network.http.Request
import com.framework.base.network.http.api.ApiCallback
import com.framework.base.network.http.api.ApiResponse
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MsgService
import com.talriro.app.R

internal class AcceptQuitApplyCallback(
    private val holder: OfficalMsgAdapter.ViewHolder,
    private val adapter: OfficalMsgAdapter,
    private val position: Int
) :
    ApiCallback {
    private val message = adapter.plist[position]

    override fun onResponse(response: ApiResponse) {
        ThreadUtils.runOnUiThread {
            if (response.isSuccess) {
                // A recycled ViewHolder may now be bound to another message, and this comparison
                // keeps that other row from being hidden.
                if (holder.adapterPosition == adapter.plist.indexOf(message)) {
                    holder.binding.rlNoti.visibility = View.GONE
                }
                // The message is the one taken from plist when the request was sent.
                NIMClient.getService(MsgService::class.java)
                    .deleteChattingHistory(message, false)
            } else {
                // The message is left in place, and the server's msg is shown through the fail_
                // format.
                ToastUtils.showShort(
                    String.format(
                        adapter.context.resources.getString(R.string.fail_),
                        response.msg
                    )
                )
            }
        }
    }

    override fun onFailure(request: Request, exception: Exception) {
        ThreadUtils.runOnUiThread {
            ToastUtils.showShort(
                String.format(
                    adapter.context.resources.getString(R.string.fail_),
                    exception.message
                )
            )
        }
    }
}
