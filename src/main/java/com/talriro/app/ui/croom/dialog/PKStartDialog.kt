/*
 * Lets the user choose a PK duration and switch the room into that PK mode. Tapping go first
 * checks the seat count. It then maps the checked radio button to a mode string and sends it
 * through Room.UpdateRoomMode. On success, the same string is posted locally on RxBus and sent to
 * the chat room as a custom message before the dialog closes. The go button stays unclickable
 * while the request is pending and is re-enabled on either outcome.
 */
package com.talriro.app.ui.croom.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import com.blankj.utilcode.util.ToastUtils
import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.framework.base.network.http.Request
import com.framework.base.network.http.api.ApiCallback
import com.framework.base.network.http.api.ApiResponse
import com.google.gson.Gson
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder
import com.talriro.app.R
import com.talriro.app.bean.croom.customMsg.noti.NotificationAttachment
import com.talriro.app.bean.im.CustomMsg
import com.talriro.app.databinding.DialogPkStartBinding
import com.talriro.app.netease.NeteaseUtil
import com.talriro.app.network.request.Room
import com.talriro.app.ui.ranking.dialog.NotifyDialog
import com.talriro.app.utils.rxbus.MessageEvent
import com.talriro.app.utils.rxbus.RxBus

class PKStartDialog(context: Context, roomId: String, seatNum: Int) : Dialog(context, R.style.progress_dialog) {
    internal val binding: DialogPkStartBinding

    private fun initWindow() {
        window?.decorView?.setPadding(0, 0, 0, 0)
        val params = window?.attributes
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        params?.height = WindowManager.LayoutParams.MATCH_PARENT
        this.window?.attributes = params
        window?.setGravity(Gravity.TOP)
        setCancelable(true)
    }

    init {
        binding = DialogPkStartBinding.inflate(LayoutInflater.from(context), null, false)
        setContentView(binding.root)
        initWindow()
        // A tap on the dimmed area outside the panel closes the dialog; the empty body listener
        // consumes taps inside the panel so they do not reach the root and dismiss it.
        binding.root.setOnClickListener { dismiss() }
        binding.body.setOnClickListener { }
        binding.what.setOnClickListener {
            NotifyDialog(context, context.resources.getString(R.string.rule), context.resources.getString(R.string.pk_rule)).show()
        }
        binding.go.setOnClickListener {
            // Only a room with exactly 9 seats may start a PK; any other count shows a toast and
            // sends nothing.
            if (seatNum != 9) {
                ToastUtils.showShort(context.resources.getString(R.string.need_144_tip))
                return@setOnClickListener
            }
            // Disabling the button blocks repeated requests from extra taps until a callback
            // re-enables it.
            binding.go.isClickable = false
            // The mode stays pk_5 when the checked id is none of the three listed, including when
            // nothing is checked (-1).
            var pick: String = "pk_5"

            when (binding.rgPk.checkedRadioButtonId) {
                R.id.rg_15 -> pick = "pk_15"
                R.id.rg_30 -> pick = "pk_30"
                R.id.rg_60 -> pick = "pk_60"
            }
            Room.UpdateRoomMode(pick, roomId, object : ApiCallback {
                override fun onResponse(response: ApiResponse) {
                    ThreadUtils.runOnUiThread {
                        binding.go.isClickable = true
                        if (response.isSuccess) {
                            // Local subscribers get the mode under event code 22, and other room
                            // members get it as a CustomMsg of type 15, serialised to JSON inside
                            // a NotificationAttachment.
                            RxBus.getDefault().post(MessageEvent(22, pick))
                            ChatRoomMessageBuilder.createChatRoomCustomMessage(roomId,
                                    NotificationAttachment(Gson().toJson(CustomMsg(15, pick)))).apply {
                                NeteaseUtil().SendRoomCustomMsg(this)
                            }
                            ToastUtils.showShort(context.resources.getString(R.string.success))
                            // The dialog closes only on success; a rejected request leaves it open
                            // so the user can retry.
                            dismiss()
                        } else {
                            ToastUtils.showShort("Fail")
                        }
                    }
                }

                // A transport failure is handled like a server rejection: the button is
                // re-enabled, a toast is shown, and the dialog stays open.
                override fun onFailure(request: Request, exception: Exception) {
                    ThreadUtils.runOnUiThread {
                        binding.go.isClickable = true
                        ToastUtils.showShort("Fail")
                    }
                }
            })
        }
    }
}
