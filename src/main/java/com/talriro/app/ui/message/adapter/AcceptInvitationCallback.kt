/*
 * Turns the message captured from plist at construction into an accepted notice once the server
 * agrees. On success it finds that exact object again by identity and swaps its attachment for a
 * NotificationAttachment. The attachment holds Gson JSON of a single_text OfficalMsg. It then
 * hands the changed message to MsgService and redraws the row at the index the message now holds.
 * A failed response or an exception only shows a fail_ toast, and all of this runs on the UI
 * thread.
 */
package com.talriro.app.ui.message.adapter

import com.blankj.utilcode.util.ToastUtils
import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.framework.base.network.http.Request
import com.framework.base.network.http.api.ApiCallback
import com.framework.base.network.http.api.ApiResponse
import com.google.gson.Gson
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MsgService
import com.talriro.app.R
import com.talriro.app.bean.croom.customMsg.noti.NotificationAttachment
import com.talriro.app.bean.guild.GuildJoinBean
import com.talriro.app.bean.im.OfficalMsg

/**
 * Handles the server reply to accepting a guild invitation (the notice names applyBean.applicant_name). On success,
 * the message that was at position in adapter.plist gets a "single_text" notification attachment in place
 * of its old one.
 */
class AcceptInvitationCallback : ApiCallback {
    private var applyBean: GuildJoinBean.FamilyApplyBean
    private var position = 0
    private var adapter: OfficalMsgAdapter
    private var message: Any?

    constructor(adapter: OfficalMsgAdapter, position: Int, applyBean: GuildJoinBean.FamilyApplyBean) {
        this.adapter = adapter
        this.position = position
        this.applyBean = applyBean
        // position must be a valid plist index when the callback is built; later changes to plist
        // do not change which object is updated.
        this.message = adapter.plist.get(position)
    }

    override fun onResponse(response: ApiResponse) {
        ThreadUtils.runOnUiThread(Runnable {
            if (response.isSuccess) {
                // Searching by === instead of reusing position keeps the update on the same object
                // after inserts or removals: captured at 2 and now at 5, index is 5.
                val index = adapter.plist.indexOfFirst { it === message }
                // The message is no longer in plist, so there is nothing to update or redraw.
                if (index < 0) return@Runnable
                adapter.plist.get(index).setAttachment(
                    NotificationAttachment(
                        Gson().toJson(
                            OfficalMsg(
                                "single_text",
                                "You have accepted this invitation from ${applyBean.applicant_name}"
                            )
                        )
                    )
                )
                // Called after setAttachment so that updateIMMessageStatus receives the message
                // with its new attachment.
                NIMClient.getService(MsgService::class.java)
                    .updateIMMessageStatus(adapter.plist.get(index))
                try {
                    // Uses index, not the original position, so the redrawn row is the one holding
                    // the changed message.
                    adapter.notifyItemChanged(index)
                } catch (e: Exception) {
                }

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
