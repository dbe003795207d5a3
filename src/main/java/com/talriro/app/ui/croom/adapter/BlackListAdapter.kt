/*
 * Shows chat room members with avatar, nickname and a remove button. A tap sends Room.setAdmin for
 * that member's account, with a role chosen by isAdmin. Only a successful response removes the
 * member from plist and redraws the list on the UI thread. plist is the same list object the
 * caller passed in, so the caller's list loses the member too.
 */
package com.talriro.app.ui.croom.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.framework.base.fw.utils.miscutils.ThreadUtils
import com.framework.base.network.http.Request
import com.framework.base.network.http.api.ApiCallback
import com.framework.base.network.http.api.ApiResponse
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember
import com.talriro.app.R
import com.talriro.app.databinding.ItemBlacklistBinding
import com.talriro.app.network.request.Room
import java.util.ArrayList

class BlackListAdapter(private val context: Context, private val roomId:String, var plist: ArrayList<ChatRoomMember>, val isAdmin:Boolean) : RecyclerView.Adapter<BlackListAdapter.ViewHolder>() {

    inner class ViewHolder(val binding: ItemBlacklistBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemBlacklistBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    override fun getItemCount(): Int {
        return plist.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Image load errors are swallowed so a bad avatar does not stop the nickname from binding.
        try {
            Glide.with(context).load(plist[position].avatar).placeholder(R.drawable.icon_default_avatar).into(holder.binding.avatar)
        } catch (e: Exception) {
        }
        holder.binding.nick.text = plist[position].nick

        // The role sent on removal is "admin_cancel" when the adapter was built with isAdmin true,
        // otherwise "normal". It is fixed for the whole adapter, not chosen per member.
        var setRole = "normal"
        if(isAdmin){
            setRole = "admin_cancel"
        }
        holder.binding.remove.setOnClickListener {
            // The member comes from this bind, captured when the listener was set.
            val member = plist[position]
            Room.setAdmin(roomId, member.account, setRole, object : ApiCallback {
                override fun onResponse(response: ApiResponse) {
                    if(response.isSuccess) {
                        // The list edit and refresh are posted to the UI thread because a
                        // RecyclerView adapter's data must change there.
                        ThreadUtils.runOnUiThread {
                            ToastUtils.showShort(context.resources.getString(R.string.success))
                            plist.remove(member)
                            notifyDataSetChanged()
                        }
                    }
                }

                // A failed request, like a non-success response, leaves the member in the list and
                // shows no message.
                override fun onFailure(request: Request, e: Exception) {

                }
            })
        }
    }

}
