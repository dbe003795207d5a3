package com.talriro.app.ui.croom

import com.talriro.app.netease.NeteaseUtil
import com.talriro.app.ui.croom.BaseRoomActivity.Companion.roomVM

/**
 * Accepting an invitation takes the seat at pos, with the mic on.
 */
class InviteChoseCallback(private val pos: Int) : NeteaseUtil.ObjectCallback<Int> {
    override fun onBack(objects: Int?) {
        roomVM.UpMic(pos, true)
    }
}
