/*
 * Shows gift income items as rows, each with a gift icon and its count. The list is fixed at
 * construction because this adapter has no method to replace it.
 */
package com.talriro.app.ui.guild.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.talriro.app.R
import com.talriro.app.bean.croom.gift.GiftIncomeBean
import com.talriro.app.databinding.ItemMemberGiftBinding
import com.talriro.app.utils.DimensionConvert

class GuildMemberGiftAdapter(
    private val context: Context,
    private val plist: ArrayList<GiftIncomeBean.GiftIncomeItem>
) :
    RecyclerView.Adapter<GuildMemberGiftAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemMemberGiftBinding.inflate(LayoutInflater.from(context), null, false))
    }

    override fun getItemCount(): Int {
        return plist.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        try {
            // The 60dp size is converted to pixels for the override, and the default avatar shows
            // while the icon loads. Load errors are swallowed.
            Glide.with(context).load(plist[position].icon).override(DimensionConvert.dip2px(context, 60F),DimensionConvert.dip2px(context, 60F))
                .skipMemoryCache(true).placeholder(R.drawable.icon_default_avatar).into(holder.binding.image)
        } catch (e: Exception) {
        }

        // The count is prefixed with "x", so a num of 3 shows "x3".
        holder.binding.num.text = "x"+ plist[position].num
    }

    inner class ViewHolder(val binding: ItemMemberGiftBinding) :
        RecyclerView.ViewHolder(binding.root) {
    }
}
