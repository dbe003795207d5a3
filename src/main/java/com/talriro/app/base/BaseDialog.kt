/*
 * This is the base for dialogs in the progress_dialog style. The constructor strips decor padding,
 * stretches the window to match its parent, centers it and makes it cancelable, then calls initUI.
 */
package com.talriro.app.base

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.WindowManager

import com.talriro.app.R

abstract class BaseDialog(context: Context) : Dialog(context, R.style.progress_dialog) {
    init {
        initWindow()
        // initUI runs during the base constructor, before any subclass property initializers, so
        // it must not rely on those properties.
        initUI()
    }

    private fun initWindow() {
        val window = window!!
        val decorView = window.decorView
        decorView.setPadding(0, 0, 0, 0)
        val layoutParams = window.attributes
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
        window.attributes = layoutParams
        window.setGravity(Gravity.CENTER)
        setCancelable(true)
    }

    protected abstract fun initUI()
}
