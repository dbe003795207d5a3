/*
 * Lists guild members by avatar, nickname and ID. On a row tap it builds a UserInfo from the
 * member's uid, nickname, avatar and username, then passes it to the callback.
 */
package com.talriro.app.ui.dress.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.talriro.app.bean.guild.GuildMember
import com.talriro.app.bean.user.UserInfo
import com.talriro.app.databinding.ItemFamilyMmberBinding
import com.talriro.app.netease.NeteaseUtil

class FindUserAdapter(
    private val context: Context,
    private val plist: ArrayList<GuildMember>,
    val callback: NeteaseUtil.ObjectCallback<UserInfo>
) :
    RecyclerView.Adapter<FindUserAdapter.ViewHolder>() {
    inner class ViewHolder(val binding: ItemFamilyMmberBinding) :
        RecyclerView.ViewHolder(binding.root)

    @SuppressLint("InflateParams")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val b = ItemFamilyMmberBinding.inflate(LayoutInflater.from(context), null, false)
        return ViewHolder(b)
    }

    override fun getItemCount() = plist.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        try {
            // Errors thrown while starting the avatar load are ignored so the text fields below
            // are still filled in.
            Glide.with(context).load(plist[position].avatar).into(holder.binding.avatar)
        } catch (e: Exception) {
        }
        holder.binding.nick.text = plist[position].nickname
        holder.binding.uid.text = "ID:" + plist[position].username
        // The row layout has a tag and two removal controls that this list never shows, so they
        // are hidden on every bind.
        holder.binding.tag.visibility = View.GONE
        holder.binding.inviteRemove.visibility = View.GONE
        holder.binding.removeAdmin.visibility = View.GONE
        holder.binding.root.setOnClickListener {
            // The callback receives a new UserInfo on each tap rather than the GuildMember itself,
            // with constructor arguments in the order uid, nickname, avatar, username.
            callback.onBack(
                UserInfo(
                    plist[position].uid,
                    plist[position].nickname,
                    plist[position].avatar,
                    plist[position].username
                )
            )
        }
    }
}
