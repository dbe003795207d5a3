/*
 * Binds family members into rows showing contribution value, avatar, nickname, gender and "ID:"
 * plus username. A row tap passes that member's UserInfo to the callback supplied by the caller.
 */
package com.talriro.app.ui.family.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.talriro.app.R
import com.talriro.app.bean.user.UserInfo
import com.talriro.app.databinding.ItemFamilyMemberBinding
import com.talriro.app.netease.NeteaseUtil

class FamilyMemberAdapter(private val context: Context, val plist: ArrayList<UserInfo>, val callback: NeteaseUtil.ObjectCallback<UserInfo>) : RecyclerView.Adapter<FamilyMemberAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemFamilyMemberBinding.inflate(LayoutInflater.from(context), null, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return plist.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The member is looked up at click time by the position captured at bind; the adapter does
        // nothing else with the tap, so any reaction is up to callback.
        holder.binding.root.setOnClickListener {
            callback.onBack(plist[position])
        }

        holder.binding.gongxian.text = plist[position].contribution_value.toString()

        try {
            // The default avatar shows while the image loads.
            Glide.with(context).load(plist[position].avatar).placeholder(R.drawable.icon_default_avatar).into(holder.binding.avatar)
        } catch (e: Exception) {

        }
        holder.binding.nickname.text = plist[position].nickname
        holder.binding.gender.setGender(plist[position].gender)
        holder.binding.idText.text = "ID:"+plist[position].username
    }

    inner class ViewHolder(val binding: ItemFamilyMemberBinding) : RecyclerView.ViewHolder(binding.root)
}
