/*
 * Shows emoji items, each with its image and title, and passes the tapped item's img value to the
 * caller through callback.onBack. The adapter keeps no selection state of its own.
 */
package com.talriro.app.ui.croom.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.talriro.app.R
import com.talriro.app.bean.croom.EmojiBean
import com.talriro.app.databinding.ItemFaceBinding
import com.talriro.app.netease.NeteaseUtil
import java.util.ArrayList

class FaceAdapter(private val context: Context, val plist: ArrayList<EmojiBean>, val callback: NeteaseUtil.ObjectCallback<String>) : RecyclerView.Adapter<FaceAdapter.ViewHolder>() {

    inner class ViewHolder(val binding: ItemFaceBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemFaceBinding.inflate(LayoutInflater.from(context), null, false))
    }

    override fun getItemCount(): Int {
        return plist.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A failed image load is ignored so the title still binds.
        try {
            Glide.with(context).load(plist[position].img).placeholder(R.drawable.icon_default_avatar).into(holder.binding.face)
        } catch (e: Exception) {
        }
        holder.binding.title.text = plist[position].title
        // The caller gets the image value, not the position or bean, so two items with the same
        // img look identical to it.
        holder.binding.root.setOnClickListener {
            callback.onBack(plist[position].img)
        }

    }

}
