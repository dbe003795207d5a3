/*
 * Fetches the chat room's members through NeteaseUtil when the dialog is built, and sets the list
 * adapter only when they arrive, so the list is empty until then. A chosen row goes back to the
 * caller as that member's account, and the dialog then closes.
 */
package com.talriro.app.ui.croom.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember
import com.talriro.app.R
import com.talriro.app.databinding.DialogRoomOnlineBinding
import com.talriro.app.netease.NeteaseUtil
import com.talriro.app.ui.croom.adapter.RoomOnlineAdapter

/**
 * The room's online members, as RoomOnlineActivity lists them. Tapping a member reports their
 * account and closes; the logged-in user's own row ignores taps.
 */
class RoomOnlineDialog(
    context: Context,
    roomId: String,
    callback: NeteaseUtil.ObjectCallback<String>
) : Dialog(context, R.style.progress_dialog) {
    private val binding = DialogRoomOnlineBinding.inflate(LayoutInflater.from(context), null, false)

    init {
        setContentView(binding.root)
        initWindow()
        binding.root.setOnClickListener {
            dismiss()
        }
        // An empty listener keeps taps on the body from reaching the dismissing root.
        binding.llBody.setOnClickListener {
        }
        binding.rvUser.layoutManager = LinearLayoutManager(context)
        NeteaseUtil().getChatRoomUserList(roomId, object : NeteaseUtil.ObjectCallback<ArrayList<ChatRoomMember>> {
            override fun onBack(objects: ArrayList<ChatRoomMember>) {
                // Sorted by memberLevel, lowest first, before the adapter gets the list, so the
                // positions it reports index this sorted order.
                objects.sortBy { it.memberLevel }
                ThreadUtils.runOnUiThread {
                    binding.rvUser.adapter = RoomOnlineAdapter(context, objects, object : NeteaseUtil.ObjectCallback<Int> {
                        override fun onBack(position: Int) {
                            // The account is read from the same sorted list the adapter shows, so
                            // the row and the account match.
                            callback.onBack(objects[position].account)
                            dismiss()
                        }
                    })
                }
            }
        })
    }

    private fun initWindow() {
        val window = window
        window?.decorView?.setPadding(0, 0, 0, 0)
        val layoutParams = window?.attributes
        layoutParams?.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams?.height = WindowManager.LayoutParams.MATCH_PARENT
        window?.attributes = layoutParams
        window?.setGravity(Gravity.BOTTOM)
        setCancelable(true)
    }
}
