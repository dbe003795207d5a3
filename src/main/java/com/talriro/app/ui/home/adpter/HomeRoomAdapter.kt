/*
 * Shows the home room list in a RecyclerView, binding each row to a country flag built from a
 * two-letter code, the title, the online count, the announcement and a Glide-loaded thumbnail.
 * Tapping a row picks the join path: the owner goes through Room.OpenRoom, a room with a password
 * first asks for it in an InputDialog and then calls Room.EnterRoom, and any other room calls
 * Room.EnterRoom with an empty password. On success each path calls
 * BaseRoomActivity.checkShouldEnterViewRoom and then starts BaseRoomActivity on the UI thread with
 * "room_id" and "owner" extras; on failure it shows a toast.
 */
package com.talriro.app.ui.home.adpter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.framework.base.network.http.Request
import com.framework.base.network.http.api.ApiCallback
import com.framework.base.network.http.api.ApiResponse
import com.talriro.app.R
import com.talriro.app.bean.croom.RoomInfo
import com.talriro.app.databinding.ItemHomeRoomBinding
import com.talriro.app.local.SharePreStore
import com.talriro.app.netease.NeteaseUtil
import com.talriro.app.network.request.Room
import com.talriro.app.ui.croom.BaseRoomActivity
import com.talriro.app.ui.croom.dialog.InputDialog
import com.talriro.app.utils.DimensionConvert
import java.util.Locale

/**
 * The adapter keeps the list it was given by reference, and context is used for inflating rows,
 * loading images, reading strings and starting the room activity.
 */
class HomeRoomAdapter(val context:Context,var plist:ArrayList<RoomInfo>):RecyclerView.Adapter<HomeRoomAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // With a null parent, the item root's layout_ attributes are not applied, so RecyclerView
        // supplies the row's layout params.
        val binding = ItemHomeRoomBinding.inflate(LayoutInflater.from(context), null, false)
        return ViewHolder(binding)
    }

    /**
     * Clearing the Glide target cancels any pending load, so a recycled icon does not later show
     * the thumbnail of the row it used to hold.
     */
    override fun onViewRecycled(holder: ViewHolder) {
        super.onViewRecycled(holder)
        if (holder.binding.roomIcon != null) {
            try {
                Glide.with(context).clear(holder.binding.roomIcon)
            }catch (ignore:Exception){

            }

        }
    }

    override fun getItemCount(): Int {
        return plist.size
    }

    /**
     * The new list replaces the reference without being copied, and notifyDataSetChanged rebinds
     * every visible row.
     */
    fun setNewData(newlist:ArrayList<RoomInfo>){
        plist = newlist
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The flag comes from toCountryFlagEmoji, so a "de" code becomes the German flag and then
        // a space and the title.
        holder.binding.roomNick.setText(toCountryFlagEmoji(plist[position].cou)+ " "+plist[position].title)
        holder.binding.onlineNum.setText(plist[position].online_count.toString())
        // A null or empty announcement clears the text, so a recycled row never keeps the previous
        // room's announcement.
        if (plist[position].announcement != null && plist[position].announcement.length > 0) {
            holder.binding.roomDesc.setText(plist[position].announcement)
        } else {
            holder.binding.roomDesc.setText("")
        }

        try {
            // The memory cache is skipped and the image is decoded at 66dp square, while the
            // default avatar is shown during loading.
            Glide.with(context).load(plist[position].thumbnail)
                    .skipMemoryCache(true)
                    .override(DimensionConvert.dip2px(context, 66f), DimensionConvert.dip2px(context, 66f)).placeholder(R.drawable.icon_default_avatar).into(holder.binding.roomIcon)
        }catch (ignore:Exception){

        }
        // The listener is set again on every bind and replaces the one from the row's earlier
        // binding.
        holder.binding.root.setOnClickListener {
            // Copy of the rows at tap time, so the callbacks below keep reading the tapped room.
            val plist = ArrayList(plist)
            // The current login uid is compared with the room owner's uid, and the owner path
            // calls OpenRoom without any password prompt.
            if (plist[position].owner.uid == SharePreStore.getLoginResult().uid) {
                Room.OpenRoom(object : ApiCallback {
                    override fun onResponse(response: ApiResponse) {
                        if (response.isSuccess) {
                            // This call runs before the hop to the UI thread, so it happens first,
                            // on whatever thread delivers the response.
                            BaseRoomActivity.checkShouldEnterViewRoom(plist[position].room_id)
                            ThreadUtils.runOnUiThread {
                                val i = Intent(context, BaseRoomActivity::class.java)
                                i.putExtra("room_id", plist[position].room_id)
                                // The owner flag re-reads the login uid when the response arrives
                                // instead of reusing the result of the tap-time test.
                                if (plist[position].owner.uid == SharePreStore.getLoginResult().uid) {
                                    i.putExtra("owner", true)
                                } else {
                                    i.putExtra("owner", false)
                                }
                                context.startActivity(i)
                            }
                        } else {
                            // The server message is inserted into the fail_ resource string, and
                            // the toast is posted to the UI thread.
                            ThreadUtils.runOnUiThread { ToastUtils.showShort(String.format(context.resources.getString(R.string.fail_), response.msg)) }
                        }
                    }

                    override fun onFailure(request: Request, e: Exception) {
                        ThreadUtils.runOnUiThread { ToastUtils.showShort(String.format(context.resources.getString(R.string.fail_), e.message)) }
                    }
                })
            } else {
                // Password rooms open a prompt first, while open rooms skip straight to EnterRoom.
                if (plist[position].isHas_pwd && plist[position].owner.uid != SharePreStore.getLoginResult().uid) {
                    // The entered text reaches onBack and is sent unchanged as the password, so an
                    // empty entry is still submitted.
                    val inputDialog = InputDialog(context, "Enter Room " + plist[position].room_code + " Password", object : NeteaseUtil.ObjectCallback<String> {
                        override fun onBack(objects: String) {
                            Room.EnterRoom(plist[position].room_id, objects, object : ApiCallback {
                                override fun onResponse(response: ApiResponse) {
                                    if (response.isSuccess) {
                                        BaseRoomActivity.checkShouldEnterViewRoom(plist[position].room_id)
                                        ThreadUtils.runOnUiThread {
                                            val i = Intent(context, BaseRoomActivity::class.java)
                                            i.putExtra("room_id", plist[position].room_id)
                                            if (plist[position].owner.uid == SharePreStore.getLoginResult().uid) {
                                                i.putExtra("owner", true)
                                            } else {
                                                i.putExtra("owner", false)
                                            }
                                            context.startActivity(i)
                                        }
                                    } else {
                                        ThreadUtils.runOnUiThread { ToastUtils.showShort(String.format(context.resources.getString(R.string.fail_), response.msg)) }
                                    }
                                }

                                override fun onFailure(request: Request, e: Exception) {
                                    ThreadUtils.runOnUiThread { ToastUtils.showShort(String.format(context.resources.getString(R.string.fail_), e.message)) }
                                }
                            })
                        }
                    })
                    // No request is made until the user confirms the dialog.
                    inputDialog.show()
                } else {
                    // An empty string is sent as the password for rooms without one.
                    Room.EnterRoom(plist[position].room_id, "", object : ApiCallback {
                        override fun onResponse(response: ApiResponse) {
                            if (response.isSuccess) {
                                BaseRoomActivity.checkShouldEnterViewRoom(plist[position].room_id)
                                ThreadUtils.runOnUiThread {
                                    val i = Intent(context,
                                            BaseRoomActivity::class.java)
                                    i.putExtra("room_id", plist[position].room_id)
                                    if (plist[position].owner.uid == SharePreStore.getLoginResult().uid) {
                                        i.putExtra("owner", true)
                                    } else {
                                        i.putExtra("owner", false)
                                    }
                                    context.startActivity(i)
                                }
                            } else {
                                ThreadUtils.runOnUiThread { ToastUtils.showShort(String.format(context.resources.getString(R.string.fail_), response.msg)) }
                            }
                        }

                        override fun onFailure(request: Request, e: Exception) {
                            ThreadUtils.runOnUiThread { ToastUtils.showShort(String.format(context.resources.getString(R.string.fail_), e.message)) }
                        }
                    })
                }
            }
        }

    }


    /**
     * 根据国家的二字码得到国旗Emoji表情
     * 原理是：国家的英文2字描述，将字符分别-A，然后加上0x1F1E6，就得到了Emoji Unicode（两次拼起来）
     * 如JP -> J P -> (74-65)+0x1F1E6,(80-65)+0x1F1E6 -> 0x1F1EF,0x1F1F5 -> emoji
     *
     * @param country 国家的二字码
     * @return 二字码对应的国旗Emoji
     */
    fun toCountryFlagEmoji(country: String): String {
        // Any code that is not exactly two chars long, such as "" or "USA", is returned unchanged.
        if (country.length != 2) {
            return country
        }
        var countryFlag = country
        // If either char is not a letter, as in "1A", the input is returned as is.
        if (Character.isLetter(country[0]) && Character.isLetter(country[1])) {
            // The code is uppercased first so lowercase input works: for "de", 'D' is 0x44, 0x44 -
            // 0x41 = 3, and 3 + 0x1F1E6 gives 0x1F1E9.
            val firstLetter = Character.codePointAt(country.uppercase(Locale.ROOT), 0) - 0x41 + 0x1F1E6
            val secondLetter = Character.codePointAt(country.uppercase(Locale.ROOT), 1) - 0x41 + 0x1F1E6
            // Each code point is above 0xFFFF, so toChars returns a surrogate pair, and the result
            // is four UTF-16 chars long.
            countryFlag = String(Character.toChars(firstLetter)) + String(Character.toChars(secondLetter))
        }
        return countryFlag
    }

    /**
     * The holder only keeps the binding, which onBindViewHolder and onViewRecycled use to reach
     * the row's views.
     */
    inner class ViewHolder(val binding:ItemHomeRoomBinding):RecyclerView.ViewHolder(binding.root)
}
