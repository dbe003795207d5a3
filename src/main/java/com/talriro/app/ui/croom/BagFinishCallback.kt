package com.talriro.app.ui.croom

import com.blankj.utilcode.util.ToastUtils
import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.talriro.app.R
import com.talriro.app.netease.NeteaseUtil
import com.talriro.app.ui.croom.BaseRoomActivity.Companion.roomVM

/**
 * Called with the result of following the room from the lucky-bag result; the room header then
 * shows it as followed, or a failure is shown.
 */
class BagFinishCallback(private val activity: BaseRoomActivity) : NeteaseUtil.BoolCallback {
    override fun Result(b: Boolean) {
        if (b) {
            roomVM.roomInfo?.isIs_follow = true
            ThreadUtils.runOnUiThread { activity.infoUpdate() }
        } else {
            ThreadUtils.runOnUiThread { ToastUtils.showShort(activity.getString(R.string.fail)) }
        }
    }
}
