/*
 * Previews a chosen image file as the room background and asks the user to confirm a 1000-coin
 * charge. Cancel closes the dialog and reports 1. Confirm opens a SingleChoseDialog; if that
 * dialog answers 1 and the cached wallet holds at least 1000 gold, 0 is reported and this dialog
 * closes. Coins are never deducted here, and acting on the result is left to clickBack.
 */
package com.talriro.app.ui.croom.dialog

import android.app.Activity
import android.app.Dialog
import android.net.Uri
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import com.blankj.utilcode.util.ToastUtils
import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.talriro.app.R
import com.talriro.app.databinding.DialogRoomCustomBgBinding
import com.talriro.app.netease.NeteaseUtil
import com.talriro.app.ui.guild.dialog.SingleChoseDialog
import com.talriro.app.ui.home.HomeTabActivity
import java.io.File

class RoomCustomBgDialog(activity: Activity, file: File?, clickBack: NeteaseUtil.ObjectCallback<Int>
) : Dialog(activity, R.style.progress_dialog) {
    private val activity = activity
    val clickBack = clickBack
    private val file = file
    private val binding = DialogRoomCustomBgBinding.inflate(LayoutInflater.from(activity), null, false)

    init {
        setContentView(binding.root)
        initWindow()

        // Any exception while loading the preview is swallowed, so the dialog still opens but
        // shows no image.
        try {
            binding.bg.setImageURI(Uri.parse(file?.absolutePath))
        } catch (e: Exception) {
        }

        // Cancel dismisses first and then reports 1, while confirm reports 0 before dismissing.
        binding.cancel.setOnClickListener { dismiss();clickBack.onBack(1) }

        binding.llSure.setOnClickListener {
            SingleChoseDialog(context, "Set the room background", "Are you sure to pay 1000coins set room background?",object :NeteaseUtil.ObjectCallback<Int>{
                override fun onBack(objects: Int) {
                    if (objects == 1) {
                        // A missing wallet counts as 0 gold, so the check fails and the toast
                        // appears. At exactly 1000 gold the check passes.
                        if ((HomeTabActivity.walletInfo?.gold ?: 0L) >= 1000L) {
                            clickBack.onBack(0)
                            dismiss()
                        } else {
                            ThreadUtils.runOnUiThread { ToastUtils.showShort("Not enough coins") }
                        }
                    }
                }
            }).show()
        }
    }

    private fun initWindow() {
        val window = window
        /*去掉dialog默认的padding */
        window?.decorView?.setPadding(0, 0, 0, 0)
        val lp = window?.attributes
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT   //设置宽度
        lp?.height = WindowManager.LayoutParams.MATCH_PARENT
        window?.attributes = lp
        window?.setGravity(Gravity.CENTER)
        this.setCancelable(true)
    }


}
