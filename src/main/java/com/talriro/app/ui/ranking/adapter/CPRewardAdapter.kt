/*
 * Binds reward entries into a RecyclerView row by row: each row loads the entry's img into the
 * icon with Glide and shows its title. It also shows a day count with a trailing "D", but only
 * when that count is positive.
 */
package com.talriro.app.ui.ranking.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.talriro.app.bean.cp.CPRewardBean
import com.talriro.app.databinding.ItemCpRewardBinding

class CPRewardAdapter(val context: Context, val plist: ArrayList<CPRewardBean.CPRankRewardItem>) : RecyclerView.Adapter<CPRewardAdapter.ViewHolder>() {
    inner class ViewHolder(val binding: ItemCpRewardBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemCpRewardBinding.inflate(LayoutInflater.from(context), null, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int = plist.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        try {
            Glide.with(context).load(plist[position].img).into(holder.binding.icon)
        } catch (e: Exception) {
        }
        holder.binding.title.text = plist[position].title
        // A positive day shows the label, so day = 7 shows "7D". A day of 0 or less hides it,
        // though the text is still set either way.
        if (plist[position].day > 0) {
            holder.binding.days.visibility = View.VISIBLE
        } else {
            holder.binding.days.visibility = View.GONE
        }
        holder.binding.days.text = "${plist[position].day}D"
    }
}
