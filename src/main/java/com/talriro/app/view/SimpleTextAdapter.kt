/*
 * Shows each string in plist as one row. The title of every row is given the height from the
 * constructor when the row is created. A tap passes the row's position to ObjectCallback.onBack.
 */
package com.talriro.app.view

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talriro.app.databinding.ItemSimpleTextBinding
import com.talriro.app.netease.NeteaseUtil

/**
 * Text options, each height pixels tall; a tap reports the option's position.
 */
class SimpleTextAdapter(
    private val context: Context,
    val plist: ArrayList<String>,
    private val height: Int,
    private val clickListener: NeteaseUtil.ObjectCallback<Int>
) : RecyclerView.Adapter<SimpleTextAdapter.ViewHolder>() {
    inner class ViewHolder(val binding: ItemSimpleTextBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemSimpleTextBinding.inflate(LayoutInflater.from(context), parent, false)
        /**
         * This is set only at creation, and recycled rows keep it.
         */
        binding.title.layoutParams.height = height
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return plist.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.title.text = plist[position]
        holder.binding.root.setOnClickListener {
            // The position is read when the tap happens, not when the row was bound, so it follows
            // rows that have moved. It is -1 (NO_POSITION) while the row is being removed.
            clickListener.onBack(holder.bindingAdapterPosition)
        }
    }
}
