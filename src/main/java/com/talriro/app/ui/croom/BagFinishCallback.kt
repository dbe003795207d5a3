package com.talriro.app.ui.croom

import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.talriro.app.netease.NeteaseUtil
import com.talriro.app.ui.croom.BaseRoomActivity.Companion.roomVM

/**
 * Called when the room was followed from the lucky-bag result; the room header then shows it as
 * followed.
 */
class BagFinishCallback(private val activity: BaseRoomActivity) : NeteaseUtil.BoolCallback {
    override fun Result(b: Boolean) {
        if (b) {
            roomVM.roomInfo?.isIs_follow = true
            ThreadUtils.runOnUiThread { activity.infoUpdate() }
        }
    }
}
