/*
 * Shows a full-screen dialog with a title, a message and two labelled buttons, and reports the
 * user's choice to the callback as an index. The first button reports 0 and the second reports 1,
 * and each then dismisses the dialog. The close view, and a back press since the dialog is
 * cancelable, dismiss it without calling the callback.
 */
package com.talriro.app.ui.user.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import com.talriro.app.R
import com.talriro.app.databinding.DialogTwoButtonBinding
import com.talriro.app.netease.NeteaseUtil

class TwoButtonDialog(
    context: Context,
    title:String,
    content:String,
    firstButtonText:String,
    secondButtonText:String,
    callback: NeteaseUtil.ObjectCallback<Int>
) : Dialog(context, R.style.progress_dialog) {
    /**
     * Inflated lazily on first access, which happens in init through setContentView.
     */
    private val binding by lazy {
        DialogTwoButtonBinding.inflate(LayoutInflater.from(context), null, false)
    }
    init {
        setContentView(binding.root)
        initWindow()
        binding.close.setOnClickListener {
            dismiss()
        }
        binding.title.text = title
        binding.content.text = content
        binding.button1.text = firstButtonText
        binding.button2.text = secondButtonText
        binding.button1.setOnClickListener {
            callback.onBack(0)
            dismiss()
        }
        binding.button2.setOnClickListener {
            callback.onBack(1)
            dismiss()
        }
    }

    /**
     * MATCH_PARENT for both sides with zero decor padding lets the layout cover the whole window.
     */
    private fun initWindow() {
        val window = window
        window?.decorView?.setPadding(0, 0, 0, 0)
        val lp = window?.attributes
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        lp?.height = WindowManager.LayoutParams.MATCH_PARENT
        window?.attributes = lp
        window?.setGravity(Gravity.CENTER)
        setCancelable(true)
    }
}
