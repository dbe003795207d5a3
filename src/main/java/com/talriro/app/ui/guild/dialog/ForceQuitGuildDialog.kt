/*
 * Asks the user to pick one of two ways to force-leave the named guild and reports the choice as a
 * string key through the callback. btn1 sends "guild_leader" and btn2 sends "platform". Both then
 * dismiss the dialog. Back only dismisses, so the callback is never called.
 */
package com.talriro.app.ui.guild.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import com.talriro.app.R
import com.talriro.app.databinding.DialogForceQuitGuildBinding
import com.talriro.app.netease.NeteaseUtil

class ForceQuitGuildDialog(
    private val context: Context,
    val guildName: String,
    private var callback: NeteaseUtil.ObjectCallback<String>
) : Dialog(context, R.style.progress_dialog) {

    private val binding: DialogForceQuitGuildBinding =
        DialogForceQuitGuildBinding.inflate(LayoutInflater.from(context), null, false)

    init {
        setContentView(binding.root)
        initWindow()

        val string = context.getString(R.string.force_quit_guild_content)
        // The guild name fills the format placeholder in the localized message.
        val content = String.format(string, guildName)
        binding.content.text = content

        binding.back.setOnClickListener {
            dismiss()
        }
        binding.btn1.setOnClickListener {
            // The callback runs before dismiss, so the caller gets the choice while the dialog is
            // still showing.
            callback.onBack("guild_leader")
            dismiss()
        }
        binding.btn2.setOnClickListener {
            callback.onBack("platform")
            dismiss()
        }

    }

    private fun initWindow() {
        val window = window!!
        window.decorView.setPadding(0, 0, 0, 0)
        val lp = window.attributes
        // Filling the screen with no decor padding leaves the layout in charge of the visible
        // panel and its placement.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.MATCH_PARENT
        window.attributes = lp
        window.setGravity(Gravity.CENTER)
        setCancelable(true)
    }
}
