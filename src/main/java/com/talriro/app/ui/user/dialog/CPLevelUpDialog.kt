/*
 * Shows a full-screen notice that a CP pairing has levelled up, built from a CPInfo. It shows the
 * background icon, plays an SVGA ring animation when one is given, and displays the speed
 * multiplier. The confirm button reports true through clickBack, then closes the dialog.
 */
package com.talriro.app.ui.user.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager

import com.talriro.app.R
import com.talriro.app.bean.user.CPInfo
import com.talriro.app.databinding.DialogCpUplevelBinding
import com.talriro.app.netease.NeteaseUtil
import com.talriro.app.utils.GlideUtil
import com.talriro.app.utils.SvgaPlayUtil

import java.net.MalformedURLException
import java.net.URL
import java.security.NoSuchAlgorithmException

class CPLevelUpDialog @Throws(MalformedURLException::class, NoSuchAlgorithmException::class) constructor(
    context: Context,
    data:CPInfo,
    clickBack:NeteaseUtil.ObjectCallback<Boolean>): Dialog(context, R.style.progress_dialog) {
    private val binding = DialogCpUplevelBinding.inflate(LayoutInflater.from(context),null,false)
    init {
        setContentView(binding.root)
        initWindow()
        binding.btnSure.setOnClickListener {
            dismiss()
        }

        GlideUtil.loadAvatar(context,data.bg_icon,binding.iconBg)
        // An empty intimacy_icon skips the animation, so no URL is built from it.
        if(data.intimacy_icon.isNotEmpty()){
            SvgaPlayUtil.LoadSvgaInf(binding.iconRing,context, URL(data.intimacy_icon))
        }
        // Appends an X to the speed, so a value of 2 shows as 2X.
        binding.tvSpeed.text = data.lev_speed.toString()+"X"
        // Reports true to clickBack before closing the dialog.
        binding.btnSure.setOnClickListener {
            clickBack.onBack(true);
            dismiss()
        }
    }

    private fun initWindow() {
        window?.decorView?.setPadding(0, 0, 0, 0)
        val lp = window?.attributes
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        lp?.height = WindowManager.LayoutParams.MATCH_PARENT
        window?.attributes = lp
        window?.setGravity(Gravity.CENTER)
        setCancelable(true)
    }
}
