/*
 * Shows a ranked list of users from plist, each row with an avatar, nickname and a
 * diamond-formatted score. When removeOne is set, the first entry of plist is left out: the row
 * count drops by one and each row reads plist at position + 1, so the ranks shown start at 2. The
 * top ranks get a medal image instead of a rank number. Scores are shortened with K or M suffixes,
 * and tapping an avatar opens that user's profile.
 */
package com.talriro.app.ui.croom.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talriro.app.R
import com.talriro.app.bean.user.UserInfo
import com.talriro.app.databinding.ItemRoomCharmBinding
import com.talriro.app.ui.user.UserInfoActivity
import com.talriro.app.utils.SvgaPlayUtil
import java.util.Locale

class RoomCharmAdapter(
        val context: Context,
        val plist: ArrayList<UserInfo>,
        val removeOne: Boolean
        ) : RecyclerView.Adapter<RoomCharmAdapter.ViewHolder>() {

        /**
         * Indexed by rank minus one, so index 0 is the first-place medal, 1 the second and 2 the
         * third.
         */
        val medalList = arrayListOf(R.mipmap.icon_winner_gold, R.mipmap.icon_winner_silver, R.mipmap.icon_winner_bronze)
    inner class ViewHolder(val binding: ItemRoomCharmBinding) : RecyclerView.ViewHolder(binding.root)
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = ItemRoomCharmBinding.inflate(LayoutInflater.from(context), null, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return if (removeOne) plist.size-1 else plist.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // index into plist; shifted by one when the first entry is skipped
        var pos = position
        // Both views are reset on every bind because holders are recycled, and a row that once
        // showed a medal would otherwise keep it.
        holder.binding.rank.visibility = View.VISIBLE
        holder.binding.medal.visibility = View.GONE
        if(removeOne) {
            // For example, row 0 reads plist[1] and gets medalList[1]; row 1 reads plist[2] and
            // gets medalList[2]; row 2 reads plist[3] and shows the rank text "4".
            pos++
            if(position<=1) {
                holder.binding.rank.visibility = View.GONE
                holder.binding.medal.visibility = View.VISIBLE
                holder.binding.medal.setImageResource(medalList[pos])
            }
        } else {
            if(position<=2) {
                holder.binding.rank.visibility = View.GONE
                holder.binding.medal.visibility = View.VISIBLE
                holder.binding.medal.setImageResource(medalList[position])
            }
        }
        // The rank text is set even when it is hidden behind a medal.
        holder.binding.rank.text = (pos+1).toString()
        // An entry without an avatar shows the default avatar; name, score and click listener are
        // still set.
        if(plist[pos]!=null) {
            SvgaPlayUtil.loadAvatar(context, plist[pos].avatar,holder.binding.avatar)
            holder.binding.nick.text = plist[pos].nickname
            // The thresholds are strict, so 2345678 shows "2.35M", 1500 shows "1.50K" and exactly
            // 1000 shows "1000". Locale.ENGLISH keeps the decimal point a dot whatever the device
            // locale.
            if(plist[pos].score>1000000) {
                holder.binding.score.text = String.format(context.resources.getString(R.string._diamond), String.format(Locale.ENGLISH, "%.2fM", plist[pos].score / 1000000.0))
            } else if(plist[pos].score>1000) {
                holder.binding.score.text = String.format(context.resources.getString(R.string._diamond), String.format(Locale.ENGLISH, "%.2fK", plist[pos].score / 1000.0))
            } else {
                holder.binding.score.text = String.format(context.resources.getString(R.string._diamond), "${plist[pos].score}")
            }
            // The listener captures pos at bind time, so it opens the profile of the entry bound
            // to this row.
            holder.binding.avatar.setOnClickListener { UserInfoActivity.start(context, plist[pos].uid) }
        }
    }
}
