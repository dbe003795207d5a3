/*
 * Binds the chat room's online-member list. Each row shows the member's avatar and nick at once.
 * It then fetches that account's profile in the background to add level badges, a nameplate, VIP
 * nick colour and a cp badge. The row's root tag holds the account, so a late response for a
 * recycled row is dropped. Tapping another member's row reports its position through the callback.
 * A blacklist button appears only when the logged-in user is an admin or the owner and the member
 * is a guest or normal member.
 */
package com.talriro.app.ui.croom.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.framework.base.network.http.Request
import com.framework.base.network.http.api.ApiCallback
import com.framework.base.network.http.api.ApiResponse
import com.netease.nimlib.sdk.chatroom.constant.MemberType
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember
import com.talriro.app.R
import com.talriro.app.bean.user.UserInfo
import com.talriro.app.databinding.ItemRoomOnlineBinding
import com.talriro.app.local.SharePreStore
import com.talriro.app.netease.NeteaseUtil
import com.talriro.app.network.request.Room
import com.talriro.app.network.request.User
import com.talriro.app.ui.croom.BaseRoomActivity
import com.talriro.app.utils.DressUtil

/**
 * plist is read by index on every bind and click, so its order must match what the adapter was
 * last notified of; callback.onBack receives the tapped row's position.
 */
class RoomOnlineAdapter(
    internal val context: Context,
    val plist: ArrayList<ChatRoomMember>,
    val callback: NeteaseUtil.ObjectCallback<Int>
) :
    RecyclerView.Adapter<RoomOnlineAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemRoomOnlineBinding.inflate(LayoutInflater.from(context),null, false))
    }

    override fun getItemCount(): Int {
        return plist.size
    }


    inner class ViewHolder(val binding: ItemRoomOnlineBinding) : RecyclerView.ViewHolder(binding.root)
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        try {
            Glide.with(context).load(plist[position].avatar).placeholder(R.drawable.icon_default_avatar).into(holder.binding.avatar)
        }catch (e: Exception) {}

        holder.binding.nick.text = plist[position].nick
        /**
         * The first bind saves the layout's original nick colours in the tag, and every bind
         * restores them, so a gold VIP colour from a recycled row does not carry over.
         */
        if (holder.binding.nick.tag == null) holder.binding.nick.tag = holder.binding.nick.textColors
        holder.binding.nick.setTextColor(holder.binding.nick.tag as ColorStateList)
        try {
            // The nameplate is cleared before the profile request, so a recycled row does not show
            // the previous member's nameplate while waiting.
            Glide.with(context).clear(holder.binding.nameSpace)
        }catch (e: Exception) {}
        val account = plist[position].account
        /**
         * The account stored here is compared when the response arrives; if the holder has since
         * been rebound to another member, the response is ignored.
         */
        holder.binding.root.tag = account
        /**
         * The result is applied on the UI thread, after the guard below confirms the holder still
         * shows this account.
         */
        User.getUserInfo(account,0,20,0,0,0,0,0,0,1,object : ApiCallback{
            override fun onResponse(p0: ApiResponse) {
                ThreadUtils.runOnUiThread {
                    if (holder.binding.root.tag != account) return@runOnUiThread
                    val info = p0.getDataWithClass(UserInfo::class.java) as UserInfo
                    // Wealth and charm badges are set together, and only when the profile has both
                    // levels.
                    info.level?.wealth?.let {
                        val charm = info.level?.charm
                        if (charm != null) {
                            holder.binding.wealth.setData(0,info.level.wealth.lev,27)
                            holder.binding.charm.setData(1,info.level.charm.lev,27)
                        }
                    }

                if (info.dress != null && info.dress.items != null) {
                    val dressUtil = DressUtil()
                    // A nameplate is loaded only when findNameplate returns a non-empty value for
                    // the dress items.
                    if (dressUtil.findNameplate(info.dress.items).isNotEmpty()) {
                        try {
                            Glide.with(context).load(DressUtil().findNameplate(info.dress.items)).into(holder.binding.nameSpace)
                        }catch (e: Exception) {}
                    }
                }

                // VIP level 7 or higher turns the nick gold; lower levels keep the colours
                // restored at bind time.
                if (info.vip_info != null && info.vip_info.lev >= 7) {//VIP以上
                    holder.binding.nick.setTextColor(Color.parseColor("#F9C246"))
                }

                    // The cp badge is shown with its level when the profile has cp level info, and
                    // hidden otherwise.
                    if (info.cp?.lev_info != null) {
                        holder.binding.cp.visibility = View.VISIBLE
                        holder.binding.cp.setData(2,info.cp.lev_info.lev.toInt(),27)
                    }else{
                        holder.binding.cp.visibility = View.GONE
                    }
                }
            }

            // On failure the row keeps only the avatar and nick bound above.
            override fun onFailure(p0: Request, p1: Exception) {
            }

        })


        holder.binding.root.setOnClickListener {
            // Tapping your own row does nothing; this compares against the uid from the stored
            // login result.
            if (plist[position].account.equals(SharePreStore.getLoginResult().uid)) return@setOnClickListener
            callback.onBack(position)
        }

        holder.binding.addBlack.setOnClickListener {
            // Sends the "blacklist" action for this member in the current room; a toast shows only
            // on success, and failures are silent.
            Room.setAdmin(BaseRoomActivity.roomVM.roomInfo?.room_id,
                plist[position].account,"blacklist",object : ApiCallback{
                override fun onResponse(p0: ApiResponse) {
                    if (p0.isSuccess) {
                        ThreadUtils.runOnUiThread {
                            ToastUtils.showShort(context.resources.getString(R.string.success))
                        }
                    }
                }

                override fun onFailure(p0: Request, p1: Exception) {

                }

            })
        }

        /**
         * Admins (checked by the logged-in uid) and the room owner may blacklist only GUEST or
         * NORMAL members, so higher member types never show the button.
         */
        if ((BaseRoomActivity.roomVM.isAdmin(SharePreStore.getLoginResult().uid)
                    || BaseRoomActivity.roomVM.isOwner) && (plist[position].memberType == MemberType.GUEST || plist[position].memberType == MemberType.NORMAL)
        ) {
            holder.binding.addBlack.visibility = View.VISIBLE
        } else {
            holder.binding.addBlack.visibility = View.GONE
        }
    }




}
