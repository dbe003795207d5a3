/*
 * Offers four room actions (report, share, minimize and quit) as a full-screen menu. Each option
 * passes its integer code to the listener and then closes the dialog, while a tap on the
 * background closes it without any callback. Acting on the chosen code is left to the listener.
 */
package com.talriro.app.ui.croom.dialog

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.WindowManager
import com.talriro.app.R
import com.talriro.app.databinding.DialogRoomCloseBinding
import com.talriro.app.netease.NeteaseUtil

class RoomCloseDialog(activity: Activity, listener: NeteaseUtil.ObjectCallback<Int>) : Dialog(activity, R.style.progress_dialog) {
    private val activity = activity
    private var listener = listener
    private val binding = DialogRoomCloseBinding.inflate(layoutInflater, null, false)

    /**
     * The option codes are per-instance values 0 to 3, and the listener has to compare against
     * these same numbers to tell the choices apart.
     */
    var ROOM_CLOSE_REPORT = 0
        private set
    val ROOM_CLOSE_SHARE = 1
    val ROOM_CLOSE_MIN = 2
    val ROOM_CLOSE_QUIT = 3

    init {
        setContentView(binding.root)
        initWindow()
        // A background tap dismisses without calling the listener, so the caller receives no code
        // for a plain close.
        binding.root.setOnClickListener { dismiss() }
        // The code is delivered before dismiss, so the listener runs while the dialog is still
        // showing.
        binding.llRoomReport.setOnClickListener { listener.onBack(ROOM_CLOSE_REPORT);dismiss() }
        binding.llRoomShare.setOnClickListener { listener.onBack(ROOM_CLOSE_SHARE);dismiss() }
        binding.llRoomMin.setOnClickListener { listener.onBack(ROOM_CLOSE_MIN);dismiss() }
        binding.llRoomQuit.setOnClickListener { listener.onBack(ROOM_CLOSE_QUIT);dismiss() }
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
