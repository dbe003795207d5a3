/*
 * Hides a notification row and removes its message from chat history once the server accepts the
 * request. All view and toast work goes through ThreadUtils.runOnUiThread, whatever thread calls
 * back. The message is fixed when the callback is made, and the row's rlNoti view is hidden only
 * if the holder and that message still share a position. The deletion runs either way. An error
 * response or an exception is shown as a toast whose text is fail_ formatted with the server or
 * exception message.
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
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.talriro.app.R

/**
 * Handles the server reply to an action on a notification row. On success it hides the row's
 * notification view and deletes the message that was at position when the callback was created
 * from chat history.
 */
class AcceptFamilyInvitationCallback : ApiCallback {
    private var holder: OfficalMsgAdapter.ViewHolder
    private var position: Int
    private var adapter: OfficalMsgAdapter
    /**
     * Read from plist once; indexOf later finds it by equality, not by its old position.
     */
    private var message: IMMessage

    constructor(
        holder: OfficalMsgAdapter.ViewHolder,
        adapter: OfficalMsgAdapter,
        position: Int
    ) {
        this.holder = holder
        this.adapter = adapter
        this.position = position
        this.message = adapter.plist.get(position)
    }

    override fun onResponse(response: ApiResponse) {
        ThreadUtils.runOnUiThread(Runnable {
            if (response.isSuccess) {
                // If the message has left plist, indexOf yields -1, so the row is hidden only when
                // the holder also reports -1.
                if (holder.adapterPosition == adapter.plist.indexOf(message)) {
                    holder.binding.rlNoti.visibility = View.GONE
                }
                NIMClient.getService(MsgService::class.java)
                    .deleteChattingHistory(message, false)
            } else {
                ToastUtils.showShort(
                    String.format(
                        adapter.context.resources.getString(R.string.fail_),
                        response.msg
                    )
                )
            }
        })
    }

    override fun onFailure(request: Request, exception: Exception) {
        ThreadUtils.runOnUiThread(Runnable {
            ToastUtils.showShort(
                String.format(adapter.context.resources.getString(R.string.fail_), exception.message)
            )
        })
    }
}
