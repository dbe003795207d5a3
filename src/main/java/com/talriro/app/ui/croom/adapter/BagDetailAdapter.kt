/*
 * Shows each UserInfo as a row of nickname, username and gold amount, with no click handling;
 * BagHisAdapter uses it for a lucky bag's detail list.
 */
package com.talriro.app.ui.croom.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.talriro.app.bean.user.UserInfo
import com.talriro.app.databinding.ItemBagDetailBinding

class BagDetailAdapter(val context:Context, val plist:ArrayList<UserInfo>) : RecyclerView.Adapter<BagDetailAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemBagDetailBinding.inflate(LayoutInflater.from(context),null,false))
    }

    override fun getItemCount(): Int {
        return plist.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.nick.text=plist[position].nickname
        holder.binding.uid.text=plist[position].username
        // gold is turned into text with toString, so it appears as a plain number without
        // grouping.
        holder.binding.coins.text=plist[position].gold.toString()
    }

    inner class ViewHolder(val binding: ItemBagDetailBinding) : RecyclerView.ViewHolder(binding.root)
}
