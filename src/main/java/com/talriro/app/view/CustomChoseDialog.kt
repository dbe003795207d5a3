/*
 * Full-screen confirmation dialog with a caller-supplied title, message and two button labels.
 * Pressing the left (cancel) button passes 0 to the callback, and pressing the right (sure) button
 * passes 1; each then dismisses the dialog. The close view and the back key dismiss it without
 * calling back, so the caller receives nothing in those cases.
 */
package com.talriro.app.view

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import com.talriro.app.R
import com.talriro.app.databinding.DialogFamilyChoseBinding
import com.talriro.app.netease.NeteaseUtil

/**
 * 选择弹窗
 * **/
class CustomChoseDialog(
    context: Context,
    title: String,
    content: String,
    lBtn: String,
    rBtn: String,
    callback: NeteaseUtil.ObjectCallback<Int>
) : Dialog(context, R.style.progress_dialog) {
    /**
     * Inflated with no parent; setContentView then attaches the root to the dialog's window.
     */
    private val binding: DialogFamilyChoseBinding =
        DialogFamilyChoseBinding.inflate(LayoutInflater.from(context), null, false)

    init {
        setContentView(binding.root)
        initWindow()
        // This dismisses without calling back, so the callback receives neither 0 nor 1.
        binding.close.setOnClickListener {
            this.dismiss()
        }
        binding.cancel.setOnClickListener {
            callback.onBack(0)
            this.dismiss()
        }
        binding.sure.setOnClickListener {
            callback.onBack(1)
            this.dismiss()
        }
        binding.cancel.text = lBtn
        binding.sure.text = rBtn
        binding.title.text = title
        binding.content.text = content
    }

    /**
     * drawable is a drawable resource id; the new background replaces the one set by the layout.
     */
    fun setLeftBg(drawable: Int) {
        binding.cancel.setBackgroundResource(drawable)
    }

    fun setRightBg(drawable: Int) {
        binding.sure.setBackgroundResource(drawable)
    }

    private fun initWindow() {
        val window = window!!
        // Clearing the decor padding lets the MATCH_PARENT content reach the window's edges.
        window.decorView.setPadding(0, 0, 0, 0)
        val layoutParams = window.attributes
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        window.attributes = layoutParams
        window.setGravity(Gravity.CENTER)

        // Allows the back key to dismiss the dialog, which, like the close view, skips the
        // callback.
        setCancelable(true)
    }
}
