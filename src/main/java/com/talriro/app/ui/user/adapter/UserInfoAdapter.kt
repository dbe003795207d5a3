/*
 * Binds a list of UserInfo entries into rows showing avatar, nickname and an ID label; each bind
 * reads plist at the given position, and getItemCount reports the size of plist.
 */
package com.talriro.app.ui.user.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.talriro.app.R
import com.talriro.app.bean.user.UserInfo
import com.talriro.app.databinding.ItemUserinfoBinding
import com.talriro.app.netease.NeteaseUtil
import com.talriro.app.ui.croom.BaseRoomActivity
import com.talriro.app.utils.DimensionConvert
import java.util.ArrayList

class UserInfoAdapter(private val context: Context, val plist:ArrayList<UserInfo>, val callback: NeteaseUtil.ObjectCallback<Int>):RecyclerView.Adapter<UserInfoAdapter.ViewHolder>(){
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        var binding = ItemUserinfoBinding.inflate(LayoutInflater.from(context),null,false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return plist.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // An exception thrown while starting the avatar load is swallowed, so the nickname and ID
        // are still bound.
        try {
            Glide.with(context).load(plist[position].avatar).placeholder(R.drawable.icon_default_avatar).into(holder.binding.avatar)
        }catch (ex:Exception){}
        holder.binding.nick.text = plist[position].nickname
        // When is_pretty is 1, the label shows room_code from the shared BaseRoomActivity.roomVM
        // instead of "ID:" plus username; a null roomInfo leaves the label empty.
        if (plist[position].is_pretty == 1){
            holder.binding.idText.text = BaseRoomActivity.roomVM.roomInfo?.room_code
            // The left inset is converted from 32dp to pixels, while the right inset of 20 is in
            // raw pixels.
            holder.binding.idText.setPadding(DimensionConvert.dip2px(context,32f),0,20,0)
            holder.binding.idText.setBackgroundResource(R.drawable.bg_pretty_min)
        }else{
            holder.binding.idText.text = "ID:" + plist[position].username
        }
    }
    inner class ViewHolder(val binding:ItemUserinfoBinding):RecyclerView.ViewHolder(binding.root){
    }
}
