/*
 * Runs a room's bottom menu bar: the edit, send-message, emoji, gift and message buttons forward
 * to a MenuViewListener, while the mic and speaker buttons toggle local flags, icons and AgoraUtil
 * audio. A RoomMoreDialog is built at the end of the constructor and opened by the more button,
 * and setAdmin and cancelAdmin pass through to it. upMic, jinYingMic and downMic switch which
 * controls are visible, and the shared setCloseMic flag carries a muted mic across instances
 * through checkShouldCloseMic.
 */
package com.talriro.app.ui.croom.view

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.talriro.app.R
import com.talriro.app.databinding.RoomBottomViewBinding
import com.talriro.app.local.SharePreStore
import com.talriro.app.ui.croom.BaseRoomActivity
import com.talriro.app.ui.croom.dialog.RoomMoreDialog
import com.talriro.app.utils.AgoraUtil

class RoomBottomView : RelativeLayout {
    val binding = RoomBottomViewBinding.inflate(LayoutInflater.from(context), this, true)


    companion object {
        // Shared by every RoomBottomView: set true when the user mutes the mic, false when they
        // unmute, and read by checkShouldCloseMic.
        public var setCloseMic = false
    }

    private var roomMoreDialog: RoomMoreDialog? = null

    constructor(
        context: Activity,
        roomId: String,
        isowner: Boolean,
        listener: MenuViewListener
    ) : super(context) {
        binding.apply {
            // Starting icon for the speaker button, matching isVol starting as true.
            menuVol.setImageResource(R.mipmap.icon_menu_close_vol)
            menuEdit.setOnClickListener {
                listener.clickEditText()
            }
            menuEmoji.setOnClickListener {
                listener.clickEmoji()
            }
            menuSendGift.setOnClickListener {
                listener.clickSendGift()
            }
            menuMsg.setOnClickListener {
                listener.clickMessage()
            }
            // Null only before the constructor's last step, in which case the tap does nothing.
            menuMore.setOnClickListener {
                if (roomMoreDialog != null) {
                    roomMoreDialog!!.show()
                }
            }
            menuSendmsg.setOnClickListener {
                listener.clickEditText()
            }
            menuMic.setOnClickListener {
                // The mic button is ignored unless the room view model says the user is on a mic.
                if (!BaseRoomActivity.roomVM.isUpMic) {
                    return@setOnClickListener
                }
                if (isMic) {
                    isMic = false
                    menuMic.setImageResource(R.mipmap.icon_menu_down_mic)
                    AgoraUtil().getInstance().setMicVolEnable(false)
                    setCloseMic = true
                } else {
                    isMic = true
                    menuMic.setImageResource(R.mipmap.icon_menu_up_mic)
                    AgoraUtil().getInstance().setMicVolEnable(true)
                    setCloseMic = false
                }
            }
            menuVol.setOnClickListener {
                if (isVol) {
                    isVol = false
                    menuVol.setImageResource(R.mipmap.icon_menu_open_vol)
                    AgoraUtil().getInstance().setVolOpen(false)
                } else {
                    isVol = true
                    menuVol.setImageResource(R.mipmap.icon_menu_close_vol)
                    AgoraUtil().getInstance().setVolOpen(true)
                }
            }
            // isAdmin is still false here, so the dialog is always created with false.
            roomMoreDialog = RoomMoreDialog(context, roomId, isowner, isAdmin)
        }
    }

    /**
     * Only forwards to the dialog; the bar's own isAdmin field is left unchanged.
     */
    fun setAdmin() {
        if (roomMoreDialog != null) {
            roomMoreDialog!!.setAdmin()
        }
    }

    fun cancelAdmin() {
        if (roomMoreDialog != null) {
            roomMoreDialog!!.cancelAdmin()
        }
    }

    private var isMic = true
    private var isVol = true
    private var isAdmin = false
    /**
     * Users whose wealth level is above 10 never get the icon changed: level 11 returns early,
     * while level 10 or a missing level updates it.
     */
    public fun setMsgDot(visible: Boolean) {
        if (SharePreStore.getUserInfo()?.getLevel()?.getWealth()?.getLev() != null &&
            SharePreStore.getUserInfo().getLevel().getWealth().getLev() > 10
        ) {
            return
        }
        if (visible) {
            binding.menuMsg.setImageResource(R.mipmap.ic_menu_message_dot)
        } else {
            binding.menuMsg.setImageResource(R.mipmap.ic_menu_message)
        }
    }

    /**
     * Reapplies a mute recorded by any bar, setting the flag and icon and disabling mic volume;
     * when setCloseMic is false nothing changes.
     */
    fun checkShouldCloseMic() {
        if (setCloseMic) {
            isMic = false
            binding.menuMic.setImageResource(R.mipmap.icon_menu_down_mic)
            AgoraUtil().setMicVolEnable(false)
        }
    }

    /**
     * Posted to the UI thread; shows the on-mic row and mic button, hides the edit button and
     * resets the mic to unmuted in flag and icon only, without calling AgoraUtil.
     */
    fun upMic() {
        ThreadUtils.runOnUiThread {
            binding.llUpmic.visibility = View.VISIBLE
            binding.menuMic.visibility = View.VISIBLE
            binding.menuEdit.visibility = View.GONE
            isMic = true
            binding.menuMic.setImageResource(R.mipmap.icon_menu_up_mic)
        }
    }

    /**
     * Like upMic but hides the mic button too, leaving isMic untouched.
     */
    fun jinYingMic() {
        ThreadUtils.runOnUiThread {
            binding.llUpmic.visibility = View.VISIBLE
            binding.menuMic.visibility = View.GONE
            binding.menuEdit.visibility = View.GONE
        }
    }

    /**
     * Hides the on-mic row and shows both the mic and edit buttons; the mic state is not reset.
     */
    fun downMic() {
        ThreadUtils.runOnUiThread {
            binding.llUpmic.visibility = View.GONE
            binding.menuMic.visibility = View.VISIBLE
            binding.menuEdit.visibility = View.VISIBLE
        }
    }

    interface MenuViewListener {
        fun clickMessage()
        fun clickMore()
        fun clickSendGift()
        fun clickGame()
        fun clickEmoji()
        fun clickEditText()
    }
}
