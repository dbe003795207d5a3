/*
 * Shows a choice of room backgrounds, where each entry is an image URL except the literal
 * "custom", which draws an add tile with a coin label. nowPick holds the chosen URL, and a row's
 * check box is on when its URL equals it. Tapping the custom tile always reports its position.
 * Tapping another row changes nowPick, redraws, then reports the position, unless that row is
 * already chosen.
 */
package com.talriro.app.ui.croom.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.talriro.app.R
import com.talriro.app.databinding.ItemRoomBgBinding
import com.talriro.app.netease.NeteaseUtil

class RoomBgAdapter(private val context: Context, val plist: ArrayList<String>,var nowPick:String,
                    val callback: NeteaseUtil.ObjectCallback<Int>) : RecyclerView.Adapter<RoomBgAdapter.ViewHolder>() {

    inner class ViewHolder(val binding: ItemRoomBgBinding) : RecyclerView.ViewHolder(binding.root)
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemRoomBgBinding.inflate(LayoutInflater.from(context),null,false))
    }
    
    override fun getItemCount(): Int { return plist.size }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
         if (plist[position]=="custom"){
            // Resource 0 clears any image left over from a recycled row.
            holder.binding.url.setImageResource(0)
            holder.binding.check.isChecked=false
            holder.binding.check.visibility=View.GONE
             holder.binding.tvCoin.visibility=View.VISIBLE
             holder.binding.plus.visibility=View.VISIBLE
            holder.binding.root.setOnClickListener {
                // The custom tile never changes nowPick, so each tap reaches the callback.
                callback.onBack(position)
            }
        }else{
             holder.binding.check.visibility=View.VISIBLE
             holder.binding.tvCoin.visibility=View.GONE
             holder.binding.plus.visibility=View.GONE
            try {
                Glide.with(context).load(plist[position]).placeholder(R.drawable.icon_default_avatar).into(holder.binding.url)
            } catch (e: Exception) { }
            // The match is by string value, so the same URL listed twice would show both rows
            // checked.
            if (nowPick==plist[position]){
                holder.binding.check.isChecked=true
            }else{
                holder.binding.check.isChecked=false
            }
            holder.binding.root.setOnClickListener {
                // Tapping the row that is already chosen does nothing and sends no callback.
                if (nowPick==plist[position]) return@setOnClickListener
                nowPick=plist[position]
                // The redraw runs before the callback so the old row's check is cleared first.
                notifyDataSetChanged()
                callback.onBack(position)
            }
        }
    }
}
