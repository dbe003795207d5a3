/*
 * Binds GuildMember search results into rows showing avatar, nickname, username and gender.
 * Tapping the avatar opens UserInfoActivity for that uid. Tapping send opens SendGoldActivity with
 * the member's uid, nickname, avatar and username.
 */
package com.talriro.app.ui.paymen.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.talriro.app.R
import com.talriro.app.bean.guild.GuildMember
import com.talriro.app.databinding.ItemSendBlessSearchBinding
import com.talriro.app.ui.shipping.SendGoldActivity
import com.talriro.app.ui.user.UserInfoActivity

class SendBlessSearchAdapter(val context: Context,var plist: ArrayList<GuildMember>):RecyclerView.Adapter<SendBlessSearchAdapter.ViewHolder>(){
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemSendBlessSearchBinding.inflate(LayoutInflater.from(context),null,false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return plist.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The avatar load asks Glide for a 100x100 image, skips the memory cache and shows the
        // default avatar while loading. Any exception here is swallowed, so the text fields below
        // still get bound.
        try {
          Glide.with(context)
                .load(plist[position].avatar)
                .override(100, 100)
                .skipMemoryCache(true)
              .placeholder(R.drawable.icon_default_avatar)
                .into(holder.binding.avatar)
        }catch (e:Exception){
        }
        holder.binding.nick.text = plist[position].nickname
        holder.binding.idText.text = plist[position].username

        // Only "2" is passed through as "2"; any other value falls back to "1".
        if (plist[position].gender=="2"){
            holder.binding.gender.setGender("2")
        }else{
            holder.binding.gender.setGender("1")
        }

        holder.binding.avatar.setOnClickListener {
            // The uid is read at click time from the list, using the position captured when the
            // row was bound.
            val uid = plist[position].uid
            UserInfoActivity.start(context, uid)
        }

        holder.binding.send.setOnClickListener {
            val uid = plist[position].uid
            val nickname = plist[position].nickname
            val avatar = plist[position].avatar
            val username = plist[position].username
            SendGoldActivity.start(context, uid,nickname,avatar,username)


        }
    }


    inner class ViewHolder(val binding:ItemSendBlessSearchBinding):RecyclerView.ViewHolder(binding.root)
}
