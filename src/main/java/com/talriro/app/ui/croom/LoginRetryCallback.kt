package com.talriro.app.ui.croom

import com.talriro.app.bean.croom.RoomInfo
import com.talriro.app.netease.NeteaseUtil
import com.talriro.app.ui.croom.BaseRoomActivity.Companion.roomVM

/**
 * Once the IM login succeeds, joining the chat room of roominfo is tried again.
 */
class LoginRetryCallback(private val roominfo: RoomInfo) : NeteaseUtil.BoolCallback {
    override fun Result(b: Boolean) {
        if (b) {
            roominfo.room_id?.let { roomVM.joinRoom(it, "", "") }
        }
    }
}
