/*
 * A full-screen dialog that shows a title and asks for one piece of text. Only the sure button
 * calls back: it passes the field's text as typed, even when empty, and then dismisses. Close and
 * cancel dismiss without calling back.
 */
package com.talriro.app.ui.croom.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import com.talriro.app.R
import com.talriro.app.databinding.DialogInputBinding
import com.talriro.app.netease.NeteaseUtil

class InputDialog(private val context: Context,val title:String,callback: NeteaseUtil.ObjectCallback<String>) : Dialog(context, R.style.progress_dialog) {
    val binding = DialogInputBinding.inflate(LayoutInflater.from(context),null,false)
    init {
        setContentView(binding.root)
        initWindow()
        binding.close.setOnClickListener {
            dismiss()
        }
        binding.cancel.setOnClickListener {
            dismiss()
        }
        binding.sure.setOnClickListener {
            callback.onBack(binding.content.text.toString())
            dismiss()
        }
        binding.title.setText(title)
        // Focus starts in the input field, so typing can begin without a tap.
        binding.content.requestFocus()
    }
    /**
     * Removes the decor padding and stretches the window to the full screen, centred. Being
     * cancelable, it also closes on back.
     */
    private fun initWindow() {
        val window = window
        window?.decorView?.setPadding(0, 0, 0, 0)
        val layoutParams = window?.attributes
        layoutParams?.width = WindowManager.LayoutParams.MATCH_PARENT //表示对话框占屏幕宽度
        layoutParams?.height = WindowManager.LayoutParams.MATCH_PARENT //表示对话框占屏幕高度
        window?.attributes = layoutParams
        window?.setGravity(Gravity.CENTER)
        setCancelable(true)
    }
}
