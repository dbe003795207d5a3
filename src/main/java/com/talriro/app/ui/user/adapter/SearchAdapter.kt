/*
 * Lists search results for either users or rooms, chosen by the type string: "user" shows people,
 * and any other value shows rooms. Room rows reuse the user-shaped GuildMember fields by copying
 * room data into them during binding, so one layout and one render path serve both modes. The row
 * button branches on type again: users open a private chat or a profile depending on friendship,
 * while rooms go through an open, password or plain enter request whose callback either launches
 * BaseRoomActivity or shows a failure toast. Callers swap in new results through setNewData, which
 * redraws the whole list.
 */
package com.talriro.app.ui.user.adapter

import android.annotation.SuppressLint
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
import com.talriro.app.bean.guild.GuildMember
import com.talriro.app.databinding.ItemSearchBinding
import com.talriro.app.local.SharePreStore
import com.talriro.app.netease.NeteaseUtil
import com.talriro.app.network.request.Room
import com.talriro.app.ui.croom.BaseRoomActivity
import com.talriro.app.ui.croom.dialog.InputDialog
import com.talriro.app.ui.message.PrivateChatActivity
import com.talriro.app.ui.user.UserInfoActivity

/**
 * plist is replaced wholesale by setNewData, while type is fixed for the adapter's life and is
 * compared against the literal "user" in every bind and click.
 */
class SearchAdapter(val context: Context, var plist: ArrayList<GuildMember>, val type: String) :
    RecyclerView.Adapter<SearchAdapter.ViewHolder>() {

    /**
     * Swaps the backing list reference rather than copying into it, then redraws every row, since
     * no per-item diff is computed.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setNewData(newlist: ArrayList<GuildMember>) {
        plist = newlist
        notifyDataSetChanged()
    }

    inner class ViewHolder(val binding: ItemSearchBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemSearchBinding.inflate(LayoutInflater.from(context), null, false))
    }

    override fun getItemCount(): Int {
        return plist.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // In room mode the room fields are copied into the user-facing ones, so the shared code
        // below shows title as nick, thumbnail as avatar and room_code as the ID. The copy mutates
        // the list items in place, and a rebind simply writes the same values again. The button
        // shows the online count, and the gender badge is hidden.
        if (type != "user") {
            plist[position].nickname = plist[position].title
            plist[position].avatar = plist[position].thumbnail
            plist[position].uid = plist[position].room_id
            plist[position].username = plist[position].room_code
            holder.binding.btn.text = plist[position].online_count.toString()
            holder.binding.gender.visibility=View.GONE
        }else{
            holder.binding.gender.setGender(plist[position].gender)
        }
        // The avatar is decoded at 100x100 pixels and kept out of the memory cache, so each bind
        // reloads it from the disk cache or the network. Any exception thrown while starting the
        // load is swallowed.
        try {
            Glide.with(context).load(plist[position].avatar).override(
                100,
                100
            ).skipMemoryCache(true)
                .placeholder(R.drawable.icon_default_avatar).into(holder.binding.avatar)
        } catch (_: Exception) {
        }
        holder.binding.nick.text = plist[position].nickname
        // Because room_code was copied into username above, a room row with code 8812 reads
        // ID:8812.
        holder.binding.idText.text = "ID:${plist[position].username}"
        if (type == "user") { // go  user detail
            holder.binding.avatar.setOnClickListener {
                val intent = Intent(context, UserInfoActivity::class.java)
                intent.putExtra("uid", plist[position].uid)
                context.startActivity(intent)
            }
        }
        holder.binding.btn.setOnClickListener {
            if (type == "user") {
                // Friendship is asked through NIM's FriendService. Friends go straight to the
                // private chat with uid, nick and avatar passed as extras, and anyone else lands
                // on the profile page.
                if (NIMClient.getService(FriendService::class.java)
                        .isMyFriend(plist[position].uid)
                ) {
                    val intent = Intent(context, PrivateChatActivity::class.java)
                    intent.putExtra("uid", plist[position].uid)
                    intent.putExtra("nick", plist[position].nickname)
                    intent.putExtra("avatar", plist[position].avatar)
                    context.startActivity(intent)
                } else {
                    UserInfoActivity.start(context, plist[position].uid)
                }
            } else {
                val roomId = plist[position].room_id
                // checkShouldEnterViewRoom is called with the target id before any request, and
                // again after each successful response below.
                BaseRoomActivity.checkShouldEnterViewRoom(roomId)
                // When the signed-in user's stored room is this room, the user is treated as its
                // owner: OpenRoom is sent instead of EnterRoom, and the activity gets owner=true.
                // The early return keeps the password and plain entry paths from also firing.
                if (SharePreStore.getUserInfo().room != null && (SharePreStore.getUserInfo().room?.room_id == roomId)
                ) {
                    Room.OpenRoom(object : ApiCallback {
                        override fun onResponse(response: ApiResponse) {
                            if (response.isSuccess) {
                                BaseRoomActivity.checkShouldEnterViewRoom(roomId)
                                // Activity launches and toasts are posted through runOnUiThread,
                                // so they run on the main thread whichever thread delivers the
                                // callback.
                                ThreadUtils.runOnUiThread {
                                    val intent = Intent(context, BaseRoomActivity::class.java)
                                    intent.putExtra("room_id", roomId)
                                    intent.putExtra("owner", true)
                                    context.startActivity(intent)
                                }

                            } else {
                                ThreadUtils.runOnUiThread {
                                    // R.string.fail_ is used as a format pattern whose argument is
                                    // the server message here, or the exception message in
                                    // onFailure.
                                    ToastUtils.showShort(String.format( context.resources.getString(R.string.fail_), response.msg))
                                }
                            }
                        }

                        override fun onFailure(request: Request, exception: Exception) {
                            ThreadUtils.runOnUiThread {
                                ToastUtils.showShort(String.format( context.resources.getString(R.string.fail_), exception.message))
                            }
                        }
                    })
                    return@setOnClickListener
                }
                // Password rooms open an InputDialog, and the request is only sent from its
                // onBack, with the returned text as the password.
                if (plist[position].isHas_pwd){
                    val inputDialog =
                        InputDialog(context, "Enter Room ${plist[position].room_code} Password", object : NeteaseUtil.ObjectCallback<String> {
                            override fun onBack(objects: String) {
                                Room.EnterRoom(roomId,objects, object : ApiCallback {
                                    override fun onResponse(response: ApiResponse) {
                                        if (response.isSuccess) {
                                            BaseRoomActivity.checkShouldEnterViewRoom(roomId)
                                            ThreadUtils.runOnUiThread {
                                                val intent = Intent(context, BaseRoomActivity::class.java)
                                                intent.putExtra("room_id", roomId)
                                                intent.putExtra("owner", false)
                                                context.startActivity(intent)
                                            }
                                        }  else{
                                            ThreadUtils.runOnUiThread {
                                                ToastUtils.showShort(String.format( context.resources.getString(R.string.fail_), response.msg))
                                            }
                                        }
                                    }
                                    override fun onFailure(request: Request, exception: Exception) {
                                        ThreadUtils.runOnUiThread {
                                            ToastUtils.showShort(String.format( context.resources.getString(R.string.fail_), exception.message))
                                        }
                                    }
                                })
                            }

                        })
                    inputDialog.show()
                    // Returning here stops the dialog path from falling through to the
                    // passwordless EnterRoom below.
                    return@setOnClickListener
                }
                // Rooms without a password are entered with an empty password string and
                // owner=false.
                Room.EnterRoom(roomId,"", object : ApiCallback {
                    override fun onResponse(response: ApiResponse) {
                        if (response.isSuccess) {
                            BaseRoomActivity.checkShouldEnterViewRoom(roomId)
                            ThreadUtils.runOnUiThread {
                                val intent = Intent(context, BaseRoomActivity::class.java)
                                intent.putExtra("room_id", roomId)
                                intent.putExtra("owner", false)
                                context.startActivity(intent)
                            }
                        } else {
                            ThreadUtils.runOnUiThread {
                                ToastUtils.showShort(String.format( context.resources.getString(R.string.fail_), response.msg))
                            }
                        }
                    }

                    override fun onFailure(request: Request, exception: Exception) {
                        ThreadUtils.runOnUiThread {
                            ToastUtils.showShort(String.format( context.resources.getString(R.string.fail_), exception.message))
                        }
                    }
                })
            }
        }
    }
}
