/*
 * Binds family members into ranked rows with contribution value, avatar, nickname, gender and
 * "ID:" plus username.
 */
package com.talriro.app.ui.family.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.talriro.app.R
import com.talriro.app.bean.user.UserInfo
import com.talriro.app.databinding.ItemFamilyStarBinding

class FamilyStarAdapter(private val context: Context, val plist: ArrayList<UserInfo>) : RecyclerView.Adapter<FamilyStarAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemFamilyStarBinding.inflate(LayoutInflater.from(context), null, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return plist.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.value.text = plist[position].contribution_value.toString()
        // The label starts at 4 while the data is read unshifted from plist[position], so plist[0]
        // appears as rank 4 and plist[2] as rank 6. FamilyRankAdapter differs here: it skips the
        // first three entries itself.
        holder.binding.tvRank.text = (position+4).toString()
        try {
            // The default avatar shows while the image loads.
            Glide.with(context).load(plist[position].avatar).placeholder(R.drawable.icon_default_avatar).into(holder.binding.ivAvatar)
        } catch (e: Exception) {

        }
        holder.binding.nickname.text = plist[position].nickname
        holder.binding.gender.setGender(plist[position].gender)
        holder.binding.tvId.text = "ID:"+plist[position].username
    }

    inner class ViewHolder(val binding: ItemFamilyStarBinding) : RecyclerView.ViewHolder(binding.root)
}
