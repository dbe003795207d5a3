/*
 * Shows a full-screen menu of room actions: theme, settings, charm, game, clear-chat, effects and
 * PK. Each entry reads the room state from BaseRoomActivity.roomVM when it is tapped, not when the
 * menu is built, so it sees later changes. The constructor hides the managing entries from
 * ordinary members. After that, setAdmin and cancelAdmin toggle some of them and update isAdmin,
 * which the settings entry passes on.
 */
package com.talriro.app.ui.croom.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.ToastUtils
import com.talriro.app.R
import com.talriro.app.databinding.DialogRoomMoreBinding
import com.talriro.app.netease.NeteaseUtil
import com.talriro.app.network.AppGlobal
import com.talriro.app.ui.croom.BaseRoomActivity
import com.talriro.app.ui.croom.RoomSettingActivity
import com.talriro.app.ui.guild.dialog.SingleChoseDialog
import com.talriro.app.utils.rxbus.MessageEvent
import com.talriro.app.utils.rxbus.RxBus

class RoomMoreDialog(
    private val activity: Activity,
    private val roomId: String,
    val isowner: Boolean,
    var isAdmin: Boolean
) :
    Dialog(activity, R.style.progress_dialog) {
    private val binding =
        DialogRoomMoreBinding.inflate(LayoutInflater.from(activity), null, false)

    init {
        setContentView(binding.root)
        initWindow()
        // Taps that land on the root outside any entry close the menu.
        binding.root.setOnClickListener {
            dismiss()
        }
        binding.llMsgScreen.setOnClickListener {
            ToastUtils.showShort("Coming soon")
        }
        binding.llTheme.setOnClickListener {
            try {
                // bgs is the config list itself, so the insert below changes it for later taps.
                // The bgs[0] check keeps "custom" from being added twice, and an empty list gets
                // no custom entry.
                val bgs = AppGlobal.clientCloudConfig.roomBgList
                var nowBg = ""
                if (BaseRoomActivity.roomVM.roomInfo?.bg_url != null) {
                    nowBg = BaseRoomActivity.roomVM.roomInfo?.bg_url!!
                }
                // The first entry lets the user pick a custom background
                if (bgs.size > 0 && bgs[0]!="custom") bgs.add(0, "custom")
                RoomBgDialog(activity, roomId, bgs, nowBg).show()
                dismiss()
            } catch (e: Exception) {
            }

        }
        binding.llSetting.setOnClickListener {
            val intent = Intent(activity, RoomSettingActivity::class.java)
            intent.putExtra("room_id", roomId)
            // isAdmin is read at tap time, so an earlier setAdmin or cancelAdmin call changes what
            // the settings screen receives.
            intent.putExtra("is_admin", isAdmin)
            activity.startActivity(intent)
            dismiss()
        }
        binding.llCharm.setOnClickListener {
            // A missing roomInfo or micro_mode counts as not in PK mode, so the charm dialog
            // opens.
            val pkMode = BaseRoomActivity.roomVM.roomInfo?.micro_mode?.contains("pk") ?: false
            if (pkMode){
                ToastUtils.showShort(context.resources.getString(R.string.close_pk_tip))
            }else{
                RoomCharmDialog(context).show()
                dismiss()
            }

        }
        binding.llGame.setOnClickListener {
                GameDialog(context).show()
        }
        binding.llClearMsg.setOnClickListener {
            SingleChoseDialog(context, "Tips", "Are u sure to clean the chat?", object : NeteaseUtil.ObjectCallback<Int> {
                override fun onBack(o: Int?) {
                    // The value passed to the callback is ignored; any call to it clears the
                    // messages.
                    BaseRoomActivity.roomVM.clearMsg()
                }
            }).show()
        }
        binding.llCloseEffect.setOnClickListener{
            ToastUtils.showShort(context.resources.getString(R.string.success))
            // This handler only shows success and posts event 18 with false; the entry's label
            // comes from noSvgaMode in onAttachedToWindow.
            RxBus.getDefault().post(MessageEvent(18,false))
            dismiss()
        }
        binding.llPk.setOnClickListener {
            val pkMode = BaseRoomActivity.roomVM.roomInfo?.micro_mode?.contains("pk") ?: false
            if (pkMode){
                ToastUtils.showShort(context.resources.getString(R.string.close_pk_tip))
            }else{
                // PK needs both PK mode and charm mode off. Charm mode is checked second, so in PK
                // mode only the PK tip shows.
                if (BaseRoomActivity.roomVM.charmMode){
                    ToastUtils.showShort(context.resources.getString(R.string.close_charm_tip))
                }else{
                    val mic = BaseRoomActivity.roomVM.roomInfo?.micro_queue?.size
                    // With no micro_queue the PK dialog is skipped but the menu still closes.
                    // Otherwise the queue's size goes to PKStartDialog.
                    if (mic != null) PKStartDialog(context, roomId,mic).show()
                    dismiss()
                }

            }

        }
        // Members who are neither owner nor admin lose the settings, theme, charm, clear-chat and
        // PK entries; only setAdmin can bring some back, and cancelAdmin hides them again.
        if (!isowner && !isAdmin) {
            binding.llSetting.visibility = View.GONE
            binding.llTheme.visibility = View.GONE
            binding.llCharm.visibility = View.GONE
            binding.llClearMsg.visibility = View.GONE
            binding.llPk.visibility = View.GONE
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Runs each time the dialog is attached, so reopening the menu relabels the effect entry
        // from the current noSvgaMode.
        if (BaseRoomActivity.noSvgaMode) {
            binding.effectText.setText("Open Effect")
        } else {
            binding.effectText.setText("Close Effect")
        }
    }

    /**
     * Shows only settings, theme and clear-chat. Charm and PK stay hidden for a member made admin
     * after the menu was built.
     */
    fun setAdmin() {
        binding.llSetting.visibility = View.VISIBLE
        binding.llTheme.visibility = View.VISIBLE
        binding.llClearMsg.visibility = View.VISIBLE
        isAdmin = true

    }

    /** Takes back what setAdmin gave; an owner keeps every entry. */
    fun cancelAdmin() {
        isAdmin = false
        if (!isowner) {
            binding.llSetting.visibility = View.GONE
            binding.llTheme.visibility = View.GONE
            binding.llClearMsg.visibility = View.GONE
        }
    }

    private fun initWindow() {
        val window = window
        if (window != null) {
            val decorView = window.decorView
            decorView?.setPadding(0, 0, 0, 0)
            //内容宽撑满屏幕
        }
        // MATCH_PARENT in both dimensions, with no decor padding, makes the dialog cover the
        // screen, which is why taps on binding.root act as outside taps.
        val layoutParams = window?.attributes
        layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
        window?.attributes = layoutParams
        window?.setGravity(Gravity.CENTER)

        // Lets the back key dismiss the menu.
        setCancelable(true)
    }
}
