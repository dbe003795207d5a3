/*
 * Binds each RecentContact row and caches peer profiles by uid. users holds fetched profiles, and
 * loading holds uids whose fetch is running or has succeeded. Because of this, onBindViewHolder
 * starts loadUser at most once per peer unless a fetch fails. When a profile arrives, every row is
 * redrawn, and that peer's row then shows the nickname and avatar instead of the raw uid.
 */
package com.talriro.app.ui.message.adapter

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
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.model.RecentContact
import com.talriro.app.R
import com.talriro.app.bean.user.UserInfo
import com.talriro.app.databinding.ItemContactBinding
import com.talriro.app.network.request.User
import com.talriro.app.ui.message.PrivateChatActivity
import com.talriro.app.ui.message.RoomMsg.RoomChatDialog
import com.talriro.app.utils.DateFormatUtil

/**
 * Recent conversations: peer, last message, its time and the unread count. type 0 (the message
 * tab) opens PrivateChatActivity, type 1 (inside a voice room) opens RoomChatDialog. Nicknames and
 * avatars are fetched once per peer; the official account "10001" has fixed ones.
 */
class ContactListAdapter(
    val context: Context,
    var plist: ArrayList<RecentContact>,
    val type: Int
) : RecyclerView.Adapter<ContactListAdapter.ViewHolder>() {

    /**
     * The cache lives as long as the adapter, and setNewData keeps it, so known peers aren't
     * fetched again for a new list.
     */
    private val users = HashMap<String, UserInfo>()
    /**
     * Holds uids with a request in flight or already answered; failed uids are removed so a later
     * bind retries.
     */
    private val loading = HashSet<String>()

    inner class ViewHolder(val binding: ItemContactBinding) : RecyclerView.ViewHolder(binding.root)

    @SuppressLint("NotifyDataSetChanged")
    fun setNewData(newlist: ArrayList<RecentContact>) {
        // The adapter keeps the caller's list itself, not a copy.
        plist = newlist
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemContactBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    override fun getItemCount(): Int {
        return plist.size
    }

    override fun getItemId(position: Int): Long {
        // The id comes from the contact id string, so the same conversation gives the same id
        // across lists.
        return plist[position].contactId.hashCode().toLong()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val contact = plist[position]
        val uid = contact.contactId
        val user = users[uid]
        if (uid == "10001") {
            holder.binding.avatar.setImageResource(R.drawable.ic_launcher_round)
            holder.binding.nick.text = "PartyU Offical"
        } else {
            // Until the profile is cached, the uid stands in for the nickname and the avatar load
            // gets null, leaving the placeholder.
            holder.binding.nick.text = user?.nickname ?: uid
            try {
                Glide.with(context).load(user?.avatar).placeholder(R.drawable.icon_default_avatar)
                    .into(holder.binding.avatar)
            } catch (_: Exception) {
            }
            if (user == null) loadUser(uid)
        }
        // Image, audio and custom messages show a fixed label; every other type shows the
        // contact's content.
        holder.binding.content.text = when (contact.msgType) {
            MsgTypeEnum.image -> context.getString(R.string.msg_pic)
            MsgTypeEnum.audio -> context.getString(R.string.msg_voice)
            MsgTypeEnum.custom -> context.getString(R.string.msg_custom)
            else -> contact.content
        }
        holder.binding.time.text = DateFormatUtil().ShowChatDate(context, contact.time)
        if (contact.unreadCount > 0) {
            holder.binding.unreadPoint.visibility = View.VISIBLE
            holder.binding.unreadPoint.text = contact.unreadCount.toString()
        } else {
            holder.binding.unreadPoint.visibility = View.GONE
        }
        holder.binding.root.setOnClickListener {
            if (type == 1) {
                RoomChatDialog(context, uid).show()
            } else {
                val intent = Intent(context, PrivateChatActivity::class.java)
                intent.putExtra("uid", uid)
                // users is read at click time, so a profile that arrived after binding is still
                // passed on.
                intent.putExtra("nick", users[uid]?.nickname ?: uid)
                intent.putExtra("avatar", users[uid]?.avatar ?: "")
                context.startActivity(intent)
            }
        }
    }

    /**
     * Asks the server for the peer's profile once; the rows are redrawn when it arrives.
     */
    private fun loadUser(uid: String) {
        // add returns false for a uid already present, so no second request starts while one is
        // running or after one has succeeded.
        if (!loading.add(uid)) return
        User.getUserInfo(uid, 0, 0, 0, 0, 0, 0, 0, 0, 0, object : ApiCallback {
            override fun onResponse(response: ApiResponse) {
                // getDataWithClass runs on the callback's thread, and only the cache update and
                // redraw move to the UI thread.
                val info = if (response.isSuccess) response.getDataWithClass(UserInfo::class.java) else null
                ThreadUtils.runOnUiThread {
                    if (info != null) {
                        users[uid] = info
                        // The uid's row position isn't tracked, so all rows are redrawn.
                        notifyDataSetChanged()
                    } else {
                        loading.remove(uid)
                    }
                }
            }

            override fun onFailure(request: Request, e: Exception) {
                ThreadUtils.runOnUiThread { loading.remove(uid) }
            }
        })
    }
}
