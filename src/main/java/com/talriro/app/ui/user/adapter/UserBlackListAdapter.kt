/*
 * Lists blocked users with avatar, nickname and ID, and lets each row be unblocked. Tapping remove
 * sends User.unblockUser with that row's uid. On success the item is dropped from plist and the
 * list is redrawn on the main thread, while an unsuccessful response or a failure leaves the list
 * as it is.
 */
package com.talriro.app.ui.user.adapter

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
import com.talriro.app.R
import com.talriro.app.bean.user.UserInfo
import com.talriro.app.databinding.ItemBlacklistBinding
import com.talriro.app.network.request.User

/**
 * The same ArrayList the caller passes in is kept, so successful unblocks remove entries from the
 * caller's list directly.
 */
class UserBlackListAdapter(val context: Context, var plist: ArrayList<UserInfo>) :
    RecyclerView.Adapter<UserBlackListAdapter.ViewHolder>() {
    inner class ViewHolder(val binding: ItemBlacklistBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemBlacklistBinding.inflate(LayoutInflater.from(context), null, false))
    }

    override fun getItemCount(): Int {
        return plist.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        try {
            // Unlike the other adapters here, the avatar loads at full size with Glide's default
            // caching. Exceptions thrown while starting the load are ignored.
            Glide.with(context).load(plist[position].avatar)
                .placeholder(R.drawable.icon_default_avatar).into(holder.binding.avatar)
        } catch (_: Exception) {
        }
        holder.binding.nick.text = plist[position].nickname
        holder.binding.content.text = "ID:${plist[position].username}"
        holder.binding.remove.setOnClickListener {
            // Removal below goes by equality on this item rather than by index, so the callback
            // drops this user even if other rows were removed while the request was pending.
            val item = plist[position]
            User.unblockUser(item.uid, object : ApiCallback {
                override fun onResponse(response: ApiResponse) {
                    if (response.isSuccess) {
                        ThreadUtils.runOnUiThread {
                            ToastUtils.showShort(context.resources.getString(R.string.success))
                            // The user was captured when the remove button was tapped.
                            // notifyDataSetChanged rebinds every row, so the remaining click
                            // listeners pick up their shifted positions.
                            plist.remove(item)
                            notifyDataSetChanged()
                        }
                    }
                }

                override fun onFailure(request: Request, exception: Exception) {
                }
            })
        }
    }
}
