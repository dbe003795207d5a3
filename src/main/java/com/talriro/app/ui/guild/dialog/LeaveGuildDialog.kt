/*
 * Lets the user choose how to leave a guild and returns that choice as an Int through the
 * callback. Tapping the choice label opens a SimpleChoseDialog with two options. Its callback
 * stores the chosen index and updates the label. Save reports the stored index and dismisses,
 * while back dismisses without reporting.
 */
package com.talriro.app.ui.guild.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import com.talriro.app.R
import com.talriro.app.databinding.DialogLeaveGuildBinding
import com.talriro.app.netease.NeteaseUtil
import com.talriro.app.ui.croom.dialog.SimpleChoseDialog

class LeaveGuildDialog(private val context: Context, private var callback: NeteaseUtil.ObjectCallback<Int>) :
    Dialog(context, R.style.progress_dialog) {

    /**
     * Chosen leave mode: 0 means waiting for approval and 1 means leave immediately. If the user
     * saves without opening the picker, 0 is reported.
     */
    private var index = 0
    private val binding: DialogLeaveGuildBinding =
        DialogLeaveGuildBinding.inflate(LayoutInflater.from(context), null, false)

    init {
        setContentView(binding.root)
        initWindow()

        binding.back.setOnClickListener {
            dismiss()
        }
        binding.textChose.setOnClickListener {
            // This order must match the mapping in choiceCallback: entry 0 is waiting for approval,
            // entry 1 is leave immediately.
            val strings =
                arrayOf(context.resources.getString(R.string.waiting_for_approval), context.resources.getString(R.string.leave_immediately))
            val list = arrayListOf(*strings)
            val choiceCallback = object : NeteaseUtil.ObjectCallback<Int> {
                override fun onBack(any: Int?) {
                    // Any index other than 0 falls into the else branch and shows the
                    // leave-immediately label.
                    index = any!!
                    if (index == 0) {
                        binding.textChose.text = context.resources.getString(R.string.waiting_for_approval)
                    } else {
                        binding.textChose.text = context.resources.getString(R.string.leave_immediately)
                    }
                }

            }
            // A new picker is built on every tap, so the option strings always come from the
            // current resources.
            SimpleChoseDialog(context, list, 120, choiceCallback).show()

        }
        binding.save.setOnClickListener {
            // Only save passes the index to the outer callback. Picking in the sub-dialog just
            // updates the label.
            callback.onBack(index)
            dismiss()
        }

    }

    private fun initWindow() {
        val window = window!!
        window.decorView.setPadding(0, 0, 0, 0)
        val lp = window.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.MATCH_PARENT
        window.attributes = lp
        window.setGravity(Gravity.CENTER)
        setCancelable(true)
    }
}
