/*
 * Builds a full-screen dialog from multiples: the label shows it as "x12" for 12, the text is
 * flag_win_big or flag_win_normal filled in with the number, and onStart plays lucky_win_big or
 * lucky_win on the body.
 */
package com.talriro.app.ui.croom.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import android.view.animation.AnimationUtils
import com.talriro.app.R
import com.talriro.app.databinding.DialogLuckyWinBinding

/**
 * The sender's own lucky-gift result: the gift returned multiples times its price. Ten or more is
 * a big win, as in RoomFlagVIew. A tap anywhere closes it.
 */
class LuckyWinDialog(context: Context, multiples: Int) : Dialog(context, R.style.progress_dialog) {
    private val binding = DialogLuckyWinBinding.inflate(LayoutInflater.from(context), null, false)
    /**
     * Example: 9 gives a normal win, and 10 and above a big one; this flag picks both the text and
     * the animation.
     */
    private val big = multiples >= 10

    init {
        setContentView(binding.root)
        initWindow()
        binding.times.text = "x$multiples"
        binding.content.text = context.resources.getString(
            if (big) R.string.flag_win_big else R.string.flag_win_normal
        ).format(multiples.toString())
        binding.root.setOnClickListener {
            dismiss()
        }
    }

    /**
     * The animation starts here rather than in init, so it runs whenever the dialog is shown.
     */
    override fun onStart() {
        super.onStart()
        binding.llBody.startAnimation(
            AnimationUtils.loadAnimation(context, if (big) R.anim.lucky_win_big else R.anim.lucky_win)
        )
    }

    /**
     * The window fills the screen, so the root's click listener catches a tap anywhere.
     */
    private fun initWindow() {
        val window = window
        window?.decorView?.setPadding(0, 0, 0, 0)
        val layoutParams = window?.attributes
        layoutParams?.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams?.height = WindowManager.LayoutParams.MATCH_PARENT
        window?.attributes = layoutParams
        window?.setGravity(Gravity.CENTER)
        setCancelable(true)
    }
}
