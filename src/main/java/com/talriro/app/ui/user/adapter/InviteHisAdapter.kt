/*
 * Lists invited users in rows built from the send-gold item layout, relabelled with a fixed
 * success-invite text and a chat button. Each row shows an avatar, the nickname, "ID:" plus the
 * username and the invite time. The chat button goes through the NIM friend service: a friend
 * opens a private chat, and anyone else opens the user's profile page.
 */
package com.talriro.app.ui.user.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.friend.FriendService
import com.talriro.app.R
import com.talriro.app.bean.croom.roomlist.RoomRankListBean
import com.talriro.app.databinding.ItemSendGoldBinding
import com.talriro.app.ui.message.PrivateChatActivity
import com.talriro.app.ui.user.UserInfoActivity
import com.talriro.app.utils.DateFormatUtil

import java.util.ArrayList

class InviteHisAdapter(val context : Context, val plist: ArrayList<RoomRankListBean.RoomRankBean>) : RecyclerView.Adapter<InviteHisAdapter.ViewHolder>(){
    override fun onCreateViewHolder(p0: ViewGroup, p1: Int): ViewHolder {
        val mbinding: ItemSendGoldBinding = ItemSendGoldBinding.inflate(LayoutInflater.from(context),null, false)
        return ViewHolder(mbinding)
    }
    override fun getItemCount(): Int {
        return plist.size
    }
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        try {
            // Load failures are swallowed so the text fields still bind, and the default avatar
            // shows while the image loads.
            Glide.with(context).load(plist[position].avatar).placeholder(R.drawable.icon_default_avatar).into(
                holder.binding.avatar)
        } catch (e: Exception) {}
        holder.binding.nickname.text = plist[position].nickname
        holder.binding.idText.text = "ID:"+plist[position].username

        holder.binding.sendGold.text = context.resources.getString(R.string.text_success_invite)

        holder.binding.resend.text = context.resources.getString(R.string.chat)
        // private chat
        holder.binding.resend.setOnClickListener {
            // isMyFriend is checked on each tap rather than at bind time, so the route follows the
            // current friend list; the chat screen gets uid, nick and avatar extras.
            if(NIMClient.getService(FriendService::class.java).isMyFriend(plist[position].uid)){
                val intent = Intent(context, PrivateChatActivity::class.java)
                intent.putExtra("uid", plist[position].uid)
                intent.putExtra("nick", plist[position].nickname)
                intent.putExtra("avatar", plist[position].avatar)
                context.startActivity(intent)
            }else{
                UserInfoActivity.start(context, plist[position].uid)
            }
        }

        // time is taken as seconds and multiplied by 1000 into milliseconds before formatting, and
        // the date text is set only when time is positive.
        var time : Long = plist.get(position).time
        if(time >0)
            holder.binding.date.text = DateFormatUtil().getDateFormat("yyyy-MM-dd HH:mm:ss", plist.get(position).time*1000)
    }
    inner class ViewHolder(val binding: ItemSendGoldBinding) : RecyclerView.ViewHolder(binding.root)

}
