/*
 * Shows gift items with icon, title and gold price, and tracks the picked gift in the shared
 * RoomGiftDialog.pickGiftItem. A tap first posts a MessageEvent with code 8 and the gift on the
 * default RxBus. It then records the gift as picked and rebinds every row, so each row's highlight
 * and animation follow the new pick. The event carries the gift itself, so subscribers get it
 * without reading the shared field.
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
import com.talriro.app.bean.croom.gift.GiftItem
import com.talriro.app.databinding.ItemGiftDialogBinding
import com.talriro.app.ui.croom.dialog.RoomGiftDialog
import com.talriro.app.utils.rxbus.MessageEvent
import com.talriro.app.utils.rxbus.RxBus
import java.util.ArrayList

class GiftItemAdapter(private val context: Context, private val plist: ArrayList<GiftItem>) : RecyclerView.Adapter<GiftItemAdapter.ViewHolder>() {

    inner class ViewHolder(val binding: ItemGiftDialogBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemGiftDialogBinding.inflate(LayoutInflater.from(context), null, false))
    }

    override fun getItemCount(): Int {
        return plist.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // Rows match the pick by gift_id, so any row that shares that id is highlighted too.
        if(plist[position].gift_id == RoomGiftDialog.pickGiftItem?.gift_id){
            holder.binding.pickBg.visibility = View.VISIBLE
            val animation: Animation = AnimationUtils.loadAnimation(context, R.anim.gift_anim)
            holder.binding.url.startAnimation(animation)
        }else{
            // The background and the animation are both reset because a recycled holder may still
            // show them from the row it last bound.
            holder.binding.pickBg.visibility = View.GONE
            holder.binding.url.clearAnimation()
        }

        try {
            Glide.with(context).load(plist[position].icon).placeholder(R.drawable.icon_default_avatar).into(holder.binding.url)
        } catch (e: Exception) {
        }
        holder.binding.title.text = plist[position].title
        holder.binding.price.text = plist[position].gold.toString()
        holder.binding.root.setOnClickListener {

            RxBus.getDefault().post(MessageEvent(8,plist[position]))

            RoomGiftDialog.pickGiftItem = plist[position]
            notifyDataSetChanged()
        }

    }

}
