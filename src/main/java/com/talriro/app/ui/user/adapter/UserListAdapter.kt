/*
 * Renders a list of UserInfo rows with avatar, nickname and ID, and wires taps on each row to
 * navigation. Tapping the avatar opens UserInfoActivity. The button opens a private chat for NIM
 * friends and the profile for anyone else. When an entry has an active_room with a room_id, a
 * follow control appears. For the signed-in user's own room it calls Room.OpenRoom; for any other
 * room it calls Room.EnterRoom, asking for a password first when needed. Each successful reply
 * calls checkShouldEnterViewRoom before BaseRoomActivity starts on the UI thread.
 */
package com.talriro.app.ui.user.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.framework.base.network.http.Request
import com.framework.base.network.http.api.ApiCallback
import com.framework.base.network.http.api.ApiResponse
import com.blankj.utilcode.util.ToastUtils
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.friend.FriendService
import com.talriro.app.R
import com.talriro.app.bean.user.UserInfo
import com.talriro.app.databinding.ItemUserListBinding
import com.talriro.app.local.SharePreStore
import com.talriro.app.netease.NeteaseUtil
import com.talriro.app.network.request.Room
import com.talriro.app.ui.croom.BaseRoomActivity
import com.talriro.app.ui.croom.dialog.InputDialog
import com.talriro.app.ui.message.PrivateChatActivity
import com.talriro.app.ui.user.UserInfoActivity
import java.util.ArrayList

class UserListAdapter(val context:Context, var plist: ArrayList<UserInfo>):RecyclerView.Adapter<UserListAdapter.ViewHolder>(){

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemUserListBinding.inflate(LayoutInflater.from(context),null,false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return plist.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        try {
            // The avatar is decoded at 100x100 pixels and kept out of Glide's memory cache. Any
            // exception thrown while starting the load is swallowed, so the text fields still
            // bind.
            Glide.with(context).load(plist[position].avatar).override(100,100).skipMemoryCache(true).placeholder(R.drawable.icon_default_avatar).into(holder.binding.avatar)
        }catch (ex:Exception){}
        holder.binding.nick.text = plist[position].nickname
        holder.binding.idText.text = "ID:"+ plist[position].username
        // Listeners are set on every bind and replace those left from the holder's previous entry.
        // When tapped, each one reads plist at the position captured during this bind.
        holder.binding.avatar.setOnClickListener {
            val intent = Intent(context,UserInfoActivity::class.java)
            intent.putExtra("uid",plist[position].uid)
            context.startActivity(intent)
        }
        holder.binding.btn.setOnClickListener {
            // The NIM friend service is asked whether the uid is a friend. Friends go straight to
            // chat with uid, nick and avatar extras; everyone else goes to the profile screen.
            if ( NIMClient.getService(FriendService::class.java).isMyFriend(plist[position].uid)){
                val intent = Intent(context,PrivateChatActivity::class.java)
                intent.putExtra("uid",plist[position].uid)
                intent.putExtra("nick",plist[position].nickname)
                intent.putExtra("avatar",plist[position].avatar)
                context.startActivity(intent)
            }else{
                UserInfoActivity.start(context,plist[position].uid)
            }
        }
        // The follow control is shown only when both active_room and its room_id are non-null.
        // Otherwise it is set to GONE, so it takes no space in the row.
        if(plist[position].active_room!=null){
            if(plist[position].active_room.room_id!=null){
                holder.binding.follow.visibility =View.VISIBLE
                holder.binding.follow.setOnClickListener {
                    // The user's own room is reopened rather than entered
                    if(SharePreStore.getUserInfo().room!=null&&plist[position].active_room.room_id==SharePreStore.getUserInfo().room?.room_id){
                        // The room is opened on the server before the room screen starts; a refusal
                        // or failure is shown as a toast.
                        Room.OpenRoom(object : ApiCallback {
                            // On success the room screen starts with owner set to true.
                            // ThreadUtils.runOnUiThread posts the launch and toasts to the main
                            // thread, where activities are started and toasts shown.
                            override fun onResponse(response: ApiResponse) {
                                if (response.isSuccess){
                                    // checkShouldEnterViewRoom receives the room_id before the
                                    // launch and runs outside the posted UI block.
                                    BaseRoomActivity.checkShouldEnterViewRoom(plist[position].active_room.room_id)
                                    ThreadUtils.runOnUiThread {
                                        val intent = Intent(context, BaseRoomActivity::class.java)
                                        intent.putExtra("room_id", plist[position].active_room.room_id)
                                        intent.putExtra("owner",true)
                                        context.startActivity(intent)
                                    }
                                }else{
                                    ThreadUtils.runOnUiThread { ToastUtils.showShort(response.msg) }
                                }
                            }
                            // A request failure shows the fail_ string formatted with the
                            // exception message. The other two EnterRoom callbacks do the same.
                            override fun onFailure(request: Request, exception: Exception){
                                ThreadUtils.runOnUiThread { ToastUtils.showShort(String.format(context.resources.getString(R.string.fail_), exception.message)) }
                            }
                        })
                    }else{
                        // Rooms flagged isHas_pwd show an InputDialog, and the text the user
                        // enters is sent as the password to EnterRoom.
                        if(plist[position].active_room.isHas_pwd){
                            InputDialog(context,"Enter Room Password",object:NeteaseUtil.ObjectCallback<String>{
                                override fun onBack(objects: String) {
                                    Room.EnterRoom(plist[position].active_room.room_id,objects,object :ApiCallback{
                                        override fun onResponse(response: ApiResponse) {
                                            if (response.isSuccess){
                                                BaseRoomActivity.checkShouldEnterViewRoom(plist[position].active_room.room_id)
                                                ThreadUtils.runOnUiThread {
                                                    val intent = Intent(context, BaseRoomActivity::class.java)
                                                    intent.putExtra("room_id", plist[position].active_room.room_id)
                                                    // Visitors launch with owner false and rtr true,
                                                    // while the own-room path sets only owner true.
                                                    intent.putExtra("owner",false)
                                                    intent.putExtra("rtr",true)
                                                    context.startActivity(intent)
                                                }
                                            }else{
                                                 // A refused entry, for example a wrong password,
                                                 // shows the server's response.msg as a toast.
                                                 ThreadUtils.runOnUiThread { ToastUtils.showShort(response.msg) }
                                            }
                                        }
                                        override fun onFailure(request: Request, exception: Exception){
                                            ThreadUtils.runOnUiThread { ToastUtils.showShort(String.format(context.resources.getString(R.string.fail_), exception.message)) }
                                        }
                                    })
                                }

                            }).show()
                        }else{
                            // Rooms without a password are entered with an empty password string.
                            // Success and refusal are handled exactly as in the password path.
                            Room.EnterRoom(plist[position].active_room.room_id,"",object :ApiCallback{
                                override fun onResponse(response: ApiResponse) {
                                    if (response.isSuccess){
                                        BaseRoomActivity.checkShouldEnterViewRoom(plist[position].active_room.room_id)
                                        ThreadUtils.runOnUiThread {
                                            val intent = Intent(context, BaseRoomActivity::class.java)
                                            intent.putExtra("room_id", plist[position].active_room.room_id)
                                            intent.putExtra("owner",false)
                                            intent.putExtra("rtr",true)
                                            context.startActivity(intent)
                                        }
                                    }else{
                                        ThreadUtils.runOnUiThread { ToastUtils.showShort(response.msg) }
                                    }
                                }
                                override fun onFailure(request: Request, exception: Exception){
                                    ThreadUtils.runOnUiThread { ToastUtils.showShort(String.format(context.resources.getString(R.string.fail_), exception.message)) }
                                }
                            })
                        }
                    }
                }
            }else{
                // The control is hidden when active_room exists but carries no room_id.
                holder.binding.follow.visibility = View.GONE
            }
        }else{
            holder.binding.follow.visibility = View.GONE
        }

    }

    /**
     * The holder keeps the generated binding, so onBindViewHolder reaches the row's views
     * directly.
     */
    inner class ViewHolder(val binding: ItemUserListBinding):RecyclerView.ViewHolder(binding.root){}
}
