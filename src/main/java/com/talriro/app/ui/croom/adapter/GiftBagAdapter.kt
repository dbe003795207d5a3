/*
 * Shows bag items with icon, title, gold price and count, and marks one as picked. The pick is
 * stored in the shared RoomGiftDialog.pickBagItem rather than in the adapter, and each bind
 * compares its row against that field. A tap stores its item there and refreshes the whole list so
 * the previous pick loses its highlight.
 */
package com.talriro.app.ui.croom.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.talriro.app.R
import com.talriro.app.bean.croom.gift.GiftBag
import com.talriro.app.databinding.ItemGiftBagBinding
import com.talriro.app.ui.croom.dialog.RoomGiftDialog
import java.util.ArrayList

class GiftBagAdapter(val context: Context, val plist:ArrayList<GiftBag.GiftBagItem>) : RecyclerView.Adapter<GiftBagAdapter.ViewHolder>() {

    inner class ViewHolder(val binding: ItemGiftBagBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemGiftBagBinding.inflate(LayoutInflater.from(context), null, false))
    }

    override fun getItemCount(): Int {
        return plist.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // Rows match by goods_id, so every row with the picked goods_id shows the highlight and
        // the animated icon.
        if(plist[position].goods_id == RoomGiftDialog.pickBagItem?.goods_id){
            holder.binding.pickBg.visibility = View.VISIBLE
            val animation: Animation = AnimationUtils.loadAnimation(context, R.anim.gift_anim)
            holder.binding.url.startAnimation(animation)
        }else{
            // A recycled holder may still carry the highlight and animation from the row it last
            // bound, so both are reset here.
            holder.binding.pickBg.visibility = View.GONE
            holder.binding.url.clearAnimation()
        }

        try {
            Glide.with(context).load(plist[position].icon).placeholder(R.drawable.icon_default_avatar).into(holder.binding.url)
        } catch (e: Exception) {
        }
        holder.binding.title.text = plist[position].title
        holder.binding.price.text = plist[position].gold.toString()
        holder.binding.num.text = plist[position].num.toString()
        holder.binding.root.setOnClickListener {
            RoomGiftDialog.pickBagItem = plist[position]
            notifyDataSetChanged()
        }
    }

}
