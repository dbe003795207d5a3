/*
 * Binds a PK ranking list in which the list order is the rank order. The first three rows show
 * gold, silver and bronze medal backgrounds with no text. Every later row shows its 1-based rank
 * number. Scores are shortened with K or M suffixes and put into a diamond or coin string,
 * depending on the adapter's type. Tapping an avatar opens that user's profile.
 */
package com.talriro.app.ui.croom.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.talriro.app.R
import com.talriro.app.bean.user.UserInfo
import com.talriro.app.databinding.ItemRoomPkRankBinding
import com.talriro.app.ui.user.UserInfoActivity
import java.util.Locale

/**
 * A type of 0 formats scores as diamonds; any other value formats them as coins and swaps in the
 * coin icon.
 */
class RoomPKAdapter(val context: Context, val plist: ArrayList<UserInfo>, val type: Int) :
    RecyclerView.Adapter<RoomPKAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemRoomPkRankBinding.inflate(
                LayoutInflater.from(context),
                null,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return plist.size
    }


    inner class ViewHolder(val binding: ItemRoomPkRankBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (position) {
            0 -> {
                holder.binding.rank.setBackgroundResource(R.mipmap.icon_winner_gold)
                holder.binding.rank.text = ""
            }

            1 -> {
                holder.binding.rank.setBackgroundResource(R.mipmap.icon_winner_silver)
                holder.binding.rank.text = ""
            }

            2 -> {
                holder.binding.rank.setBackgroundResource(R.mipmap.icon_winner_bronze)
                holder.binding.rank.text = ""
            }

            else -> {
                // Passing 0 removes any medal background left from a recycled top-three row; for
                // example, position 3 shows "4".
                holder.binding.rank.setBackgroundResource(0)
                holder.binding.rank.text = (position + 1).toString()
            }
        }

        try {
            Glide.with(context).load(plist[position].avatar).override(100, 100).into(holder.binding.avatar)
        }catch (e: Exception) {}

        holder.binding.nick.text = plist[position].nickname
        if (this.type == 0) {
            // Scores above 1,000,000 use M and scores above 1,000 use K, both with two decimals,
            // and Locale.ENGLISH always gives a dot as the decimal sign. For example, 2,500,000
            // becomes "2.50M". Exactly 1,000,000 is not above the limit, so it becomes "1000.00K",
            // and exactly 1,000 stays "1000".
            if (plist[position].score > 1000000) {
                holder.binding.value.text = String.format(
                    context.resources.getString(R.string._diamond),
                    String.format(Locale.ENGLISH, "%.2fM", plist[position].score / 1000000.0)
                )
            } else if (plist[position].score > 1000) {
                holder.binding.value.text = String.format(
                    context.resources.getString(R.string._diamond),
                    String.format(Locale.ENGLISH, "%.2fK", plist[position].score / 1000.0)
                )
            } else {
                holder.binding.value.text = String.format(
                    context.resources.getString(R.string._diamond),
                    plist[position].score.toString()
                )
            }
        } else {
            // Only the coin branch sets the icon, so diamond lists keep the icon set in the
            // layout.
            holder.binding.icon.setImageResource(R.mipmap.icon_coin_min)
            if (plist[position].score > 1000000) {
                holder.binding.value.text = String.format(
                    context.resources.getString(R.string._coins),
                    String.format(Locale.ENGLISH, "%.2fM", plist[position].score / 1000000.0)
                )
            } else if (plist[position].score > 1000) {
                holder.binding.value.text = String.format(
                    context.resources.getString(R.string._coins),
                    String.format(Locale.ENGLISH, "%.2fK", plist[position].score / 1000.0)
                )
            } else {
                holder.binding.value.text = String.format(context.resources.getString(R.string._coins),plist[position].score.toString())
            }
        }
        
        holder.binding.avatar.setOnClickListener { 
            // Opens the profile for the uid of the row position captured at bind time.
            UserInfoActivity.start(context,plist[position].uid)
        }
    }

}
