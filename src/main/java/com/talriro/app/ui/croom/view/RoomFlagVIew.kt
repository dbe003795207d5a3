/*
 * Builds one banner for a lucky gift win, showing the sender, receiver, gift icon and count, with
 * a bigger-win text once the count reaches 10.
 */
package com.talriro.app.ui.croom.view

import android.content.Context
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.bumptech.glide.Glide
import com.talriro.app.R
import com.talriro.app.databinding.ViewRoomFlagBinding

class RoomFlagVIew : RelativeLayout {
    val binding = ViewRoomFlagBinding.inflate(LayoutInflater.from(context), this, true)

    constructor(
        context: Context,
        avatar: String,
        sender: String,
        recvier: String,
        icon: String,
        num: Int
    ) : super(context) {
        try {
            Glide.with(context).load(avatar).placeholder(R.drawable.icon_default_avatar)
                .into(binding.avatar)
            Glide.with(context).load(icon)
                .into(binding.icon)
        } catch (e: Exception) {
        }
        // Every % is removed from both names before they are placed into the header string.
        binding.senderNick.text =
            context.resources.getString(R.string.flag_lucky_head_)
                .format(sender.replace("%", ""), recvier.replace("%", ""))
        // Counts of 10 or more use flag_win_big, so 10 is big and 9 normal; num 12 also shows as
        // x12 below.
        if (num >= 10) {
            binding.content.text = context.resources.getString(R.string.flag_win_big).format(num.toString())
        } else {
            binding.content.text = context.resources.getString(R.string.flag_win_normal).format(num.toString())
        }
        binding.num.text = "x$num"
    }
}
