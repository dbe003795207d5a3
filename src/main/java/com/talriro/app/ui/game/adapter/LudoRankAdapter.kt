/*
 * Shows ranking rows with a rank number, nickname, formatted amount and a circular avatar that
 * opens the user's profile when tapped. The adapter reads the list it was given by position. The
 * type string chooses a diamond or a coin label. The avatar view is rebuilt on every bind.
 */
package com.talriro.app.ui.game.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import com.talriro.app.R
import com.talriro.app.bean.croom.roomlist.RoomRankListBean
import com.talriro.app.databinding.ItemLudoRankBinding
import com.talriro.app.ui.user.UserInfoActivity
import com.talriro.app.utils.SvgaPlayUtil
import com.talriro.app.utils.ValueChangeUtil

import de.hdodenhof.circleimageview.CircleImageView

import java.util.Locale

class LudoRankAdapter(
    private val context: Context,
    private val plist: ArrayList<RoomRankListBean.RoomRankBean>,
    private val type: String
) : RecyclerView.Adapter<LudoRankAdapter.ViewHolder>() {

    inner class ViewHolder(val binding: ItemLudoRankBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemLudoRankBinding.inflate(LayoutInflater.from(context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return plist.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The rank label is offset by four from the list index, so position 0 shows "4" and
        // position 5 shows "9".
        holder.binding.tvRankIndex.text = "${position + 4}"
        holder.binding.tvLudoNick.text = plist[position].nickname
        // Only the exact string "user_gift_recv" selects the diamond format; any other type,
        // including other casings, uses the coins format. Both branches insert the gold value
        // after ValueChangeUtil.setShortStr shortens it, and Locale.ENGLISH fixes the formatting
        // locale whatever the device setting.
        if (type == "user_gift_recv") {
            holder.binding.tvLudoCoins.text = String.format(
                Locale.ENGLISH, context.resources.getString(R.string._diamond), ValueChangeUtil.setShortStr(plist[position].gold))
        } else {
            holder.binding.tvLudoCoins.text = String.format(
                Locale.ENGLISH, context.resources.getString(R.string._coins), ValueChangeUtil.setShortStr(plist[position].gold))
        }
        val imageView = CircleImageView(context)
        // MATCH_PARENT on both sides, so the circular avatar fills the ivRankAvatar container.
        imageView.layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        // A recycled row still holds the avatar added in an earlier bind, so clearing the
        // container first keeps avatars from stacking.
        holder.binding.ivRankAvatar.removeAllViews()
        holder.binding.ivRankAvatar.addView(imageView)
        SvgaPlayUtil.loadAvatar(context, plist[position].avatar, imageView)
        // The click handler reads plist[position] when tapped. It opens the profile by uid when
        // uid is non-null and falls back to owner_uid otherwise.
        holder.binding.ivRankAvatar.setOnClickListener {
            if (plist[position].uid != null) {
                UserInfoActivity.start(context, plist[position].uid)
            } else {
                UserInfoActivity.start(context, plist[position].owner_uid)
            }
        }
    }

}
