/*
 * Handles the server reply after an application shown in the official message list has been
 * accepted. On success it replaces that message's attachment with a one-line text notice, writes
 * the changed message back through the NIM message service and redraws the row. On an unsuccessful
 * response or a transport failure it shows a toast built from the fail_ string. Every branch runs
 * on the UI thread because it touches the adapter. The row index is fixed when the callback is
 * built, so plist must still hold the same message at that index when the reply arrives.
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

internal class AcceptApplyCallback(
    private val adapter: OfficalMsgAdapter,
    private val position: Int,
    private val applyBean: GuildJoinBean.FamilyApplyBean
) : ApiCallback {
    override fun onResponse(response: ApiResponse) {
        ThreadUtils.runOnUiThread {
            if (response.isSuccess) {
                // The attachment becomes a Gson-serialised OfficalMsg of type "single_text" with
                // the applicant's name, so the row is drawn from this fixed notice instead of the
                // original application.
                adapter.plist[position].attachment =
                    NotificationAttachment(
                        Gson().toJson(
                            OfficalMsg(
                                "single_text",
                                "You have accepted this apply from " + applyBean.applicant_name
                            )
                        )
                    )
                // Writes the edited message back through the NIM message service, so the new text
                // is kept beyond this in-memory list.
                NIMClient.getService(MsgService::class.java)
                    .updateIMMessageStatus(adapter.plist[position])
                // Any exception from the redraw is swallowed, and the message update above still
                // stands.
                try {
                    adapter.notifyItemChanged(position)
                } catch (e: Exception) {
                }
            } else {
                // The server's msg is substituted into the fail_ format string.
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
