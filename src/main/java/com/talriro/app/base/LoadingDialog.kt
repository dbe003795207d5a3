/*
 * A fresh loading dialog is built on every call, and no instance is cached. The dialog has a
 * transparent window and uses the dialog_loading layout. It can be cancelled with back but not by
 * touching outside. Its image runs loading_anim and its text shows the message. The one-argument
 * form reads the message from the loading string resource.
 */
package com.talriro.app.base

import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView

import com.talriro.app.R

object LoadingDialog {
    fun getInstance(context: Context, msg: String): Dialog {
        return createLoadingDialog(context, msg)
    }

    fun getInstance(context: Context): Dialog {
        val msg = context.resources.getString(R.string.loading)
        return createLoadingDialog(context, msg)
    }

    private fun createLoadingDialog(context: Context, msg: String): Dialog {
        val loadingDialog = Dialog(context, R.style.progress_dialog)
        loadingDialog.setContentView(R.layout.dialog_loading)
        loadingDialog.setCancelable(true)
        loadingDialog.setCanceledOnTouchOutside(false)
        loadingDialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        val imgDialog = loadingDialog.findViewById<ImageView>(R.id.dialog_loading)
        val imgDialogAnim = AnimationUtils.loadAnimation(context, R.anim.loading_anim)
        // LinearInterpolator keeps the animation's speed constant instead of easing in and out.
        imgDialogAnim.interpolator = LinearInterpolator()
        imgDialog!!.startAnimation(imgDialogAnim)
        val tvMsg = loadingDialog.findViewById<TextView>(R.id.tv_loading_msg)
        if (tvMsg != null) {
            // An empty message, as sent by the no-text showProgressDialog overloads, falls back to
            // the literal "Loading".
            if (TextUtils.isEmpty(msg)) {
                tvMsg.text = "Loading"
            } else {
                tvMsg.text = msg
            }
        }
        return loadingDialog
    }
}
