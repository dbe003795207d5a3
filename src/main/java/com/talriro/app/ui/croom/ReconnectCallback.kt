package com.talriro.app.ui.croom

import com.talriro.app.netease.NeteaseUtil
import com.talriro.app.ui.croom.BaseRoomActivity.Companion.roomVM

/**
 * After the IM login comes back, the chat room of the current room is entered again; a failed
 * login leaves the room as it is.
 */
class ReconnectCallback : NeteaseUtil.BoolCallback {
    override fun Result(b: Boolean) {
        if (b) {
            roomVM.roomInfo?.room_id?.let { roomVM.joinRoom(it, "", "") }
        }
    }
}
