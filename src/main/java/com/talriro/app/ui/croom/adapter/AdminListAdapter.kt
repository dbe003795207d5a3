/*
 * Lists room users, each with a remove button that calls Room.setAdmin for that user and, on
 * success, drops the user from plist and redraws. The action type is fixed by isAdmin for the
 * whole adapter: "admin_cancel" when true, otherwise "normal". plist is shared with the caller and
 * changed in place, so the caller's list shrinks too. A failed request leaves the list unchanged
 * and shows nothing.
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
import com.talriro.app.R
import com.talriro.app.bean.user.UserInfo
import com.talriro.app.databinding.ItemBlacklistBinding
import com.talriro.app.network.request.Room

/**
 * plist is changed in place by successful removals. isAdmin selects which setAdmin type every
 * row's button sends.
 */
class AdminListAdapter(val context:Context, private val roomId:String,
                       var plist:ArrayList<UserInfo>, val isAdmin:Boolean
) : RecyclerView.Adapter<AdminListAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemBlacklistBinding.inflate(LayoutInflater.from(context),parent,false))
    }

    override fun getItemCount(): Int {
        return plist.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        try{
            // Glide load errors are swallowed so a bad avatar cannot stop the rest of the row from
            // binding.
            Glide.with(context).load(plist[position].avatar).placeholder(R.drawable.icon_default_avatar).into(holder.binding.avatar)
        }catch (e:java.lang.Exception){}
        holder.binding.nick.text=plist[position].nickname
        // Recomputed on each bind, but it depends only on isAdmin, so every row sends the same
        // type.
        var type="normal"
        if(isAdmin){
            type="admin_cancel"
        }
        holder.binding.remove.setOnClickListener {
            // Read when the click happens, using the position from the last bind;
            // notifyDataSetChanged after a removal rebinds rows so later clicks use fresh
            // positions.
            val user = plist[position]
            Room.setAdmin(roomId, user.uid, type,  object : ApiCallback {
                override fun onResponse(response: ApiResponse) {
                    if (response.isSuccess) {
                        // The callback may arrive off the main thread, and toasts and adapter
                        // changes must run on the UI thread.
                        ThreadUtils.runOnUiThread {
                            ToastUtils.showShort(context.resources.getString(R.string.success))
                            // Removes the user captured at click time, so earlier removals do not
                            // shift it. notifyDataSetChanged rebinds every row.
                            plist.remove(user)
                            notifyDataSetChanged()
                        }
                    }
                }

                override fun onFailure(request: Request, exception: java.lang.Exception) {
                }
            })
        }
    }


    /**
     * Holds the generated binding so rows reach their avatar, nick and remove views without
     * lookups.
     */
    inner class ViewHolder(val binding: ItemBlacklistBinding) : RecyclerView.ViewHolder(binding.root)
}
