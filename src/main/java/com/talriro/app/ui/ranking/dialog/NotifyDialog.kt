/*
 * Shows a full-screen, cancelable dialog with a title and body text passed in at construction,
 * which its close view dismisses. After setContentView, the init block strips the decor view's
 * padding, makes the window match the parent in both directions and centres it.
 */
package com.talriro.app.ui.ranking.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import com.talriro.app.R
import com.talriro.app.databinding.DialogNotifyBinding

class NotifyDialog(private val context: Context, private val title: String, private val str: String) : Dialog(context, R.style.progress_dialog) {
    private val binding = DialogNotifyBinding.inflate(LayoutInflater.from(context), null, false)
    init {
        setContentView(binding.root)
        initWindow()

        binding.close.setOnClickListener {
            dismiss()
        }
        binding.title.text = title
        binding.context.text = str
    }
    private fun initWindow() {
        window!!.decorView.setPadding(0, 0, 0, 0)
        val lp: WindowManager.LayoutParams = window!!.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.MATCH_PARENT
        window!!.attributes = lp
        window!!.setGravity(Gravity.CENTER)
        setCancelable(true)
    }
}
