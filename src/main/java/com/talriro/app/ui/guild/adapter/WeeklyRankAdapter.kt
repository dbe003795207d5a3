/*
 * Displays a weekly guild ranking in a RecyclerView, binding each row from the shared list by its
 * index, so the list order is the rank order. Each row gets an avatar, nickname and count. Its
 * position picks the badge: the top three rows get a medal image and the rest get a numeric rank.
 * Tapping the avatar opens that user's profile screen.
 */
package com.talriro.app.ui.guild.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.talriro.app.R
import com.talriro.app.bean.guild.GuildStarBean
import com.talriro.app.databinding.AdapterWeeklyRankBinding
import com.talriro.app.ui.user.UserInfoActivity

class WeeklyRankAdapter(val context: Context, val plist: ArrayList<GuildStarBean.GuildStarRank>) :
    RecyclerView.Adapter<WeeklyRankAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = AdapterWeeklyRankBinding.inflate(LayoutInflater.from(context), null, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return plist.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        try {
            // The avatar is requested at 100×100, with the default avatar image shown until it
            // loads.
            Glide.with(context).load(plist[position].avatar).override(100, 100)
                .placeholder(R.drawable.icon_default_avatar).into(holder.binding.avatar)
        } catch (e: Exception) {
        }
        holder.binding.nick.text = plist[position].nickname
        holder.binding.num.text = plist[position].num.toString()

        // Both medal and rank visibility are set in every branch because recycled holders may
        // still carry the other row's state. Positions 0, 1 and 2 map to gold, silver and bronze.
        if (position == 0) {
            holder.binding.medal.visibility = View.VISIBLE
            holder.binding.rank.visibility = View.GONE
            holder.binding.medal.setImageResource(R.mipmap.icon_winner_gold)
        } else if (position == 1) {
            holder.binding.medal.visibility = View.VISIBLE
            holder.binding.rank.visibility = View.GONE
            holder.binding.medal.setImageResource(R.mipmap.icon_winner_silver)
        } else if (position == 2) {
            holder.binding.medal.visibility = View.VISIBLE
            holder.binding.rank.visibility = View.GONE
            holder.binding.medal.setImageResource(R.mipmap.icon_winner_bronze)
        } else {
            holder.binding.medal.visibility = View.GONE
            holder.binding.rank.visibility = View.VISIBLE
            // Positions are zero-based, so the fifth row (position 4) shows "5".
            holder.binding.rank.text = (position + 1).toString()
        }

        holder.binding.avatar.setOnClickListener {
            // The uid is read from the list when the avatar is tapped, using the position the row
            // was bound with.
            val uid = plist[position].uid
            UserInfoActivity.start(context, uid)
        }

    }

    inner class ViewHolder(val binding: AdapterWeeklyRankBinding) : RecyclerView.ViewHolder(binding.root)

}
