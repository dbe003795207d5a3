/*
 * Shows a list of users with avatar and nickname and reports the tapped row's position through
 * callback.onBack. The caller then looks up the user in its own reference to plist.
 */
package com.talriro.app.ui.croom.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.talriro.app.bean.user.UserInfo
import com.talriro.app.databinding.ItemVipItemBinding
import com.talriro.app.netease.NeteaseUtil
import java.util.ArrayList

class GameDialogAdapter(private val context: Context, val plist: ArrayList<UserInfo>, val callback: NeteaseUtil.ObjectCallback<in Int>) : RecyclerView.Adapter<GameDialogAdapter.ViweHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViweHolder {
        return ViweHolder(ItemVipItemBinding.inflate(LayoutInflater.from(context),null,false))
    }

    override fun getItemCount(): Int {
        return plist.size
    }

    override fun onBindViewHolder(holder: ViweHolder, position: Int) {
        // The color is set on every bind, so every row title is white whatever the layout
        // declares.
        holder.binding.title.setTextColor(Color.parseColor("#ffffff"))
        holder.binding.root.setOnClickListener {
            callback.onBack(position)
        }
        // Load errors are swallowed so the nickname still binds. No placeholder is set for the
        // icon.
        try {
            Glide.with(context).load(plist[position].avatar).into(holder.binding.icon)
        } catch (e: Exception) {
        }
        holder.binding.title.text = plist[position].nickname
    }

    inner class ViweHolder(val binding:ItemVipItemBinding):RecyclerView.ViewHolder(binding.root)
}
