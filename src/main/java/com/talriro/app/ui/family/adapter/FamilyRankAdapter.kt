/*
 * Binds family rankings from the fourth entry of plist onward, labelling each row with its place
 * in the whole list.
 */
package com.talriro.app.ui.family.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.talriro.app.bean.family.FamilyInfoBean.FamilyInfo
import com.talriro.app.databinding.ItemFamilyRankBinding

class FamilyRankAdapter(val context: Context, val plist: ArrayList<FamilyInfo>): RecyclerView.Adapter<FamilyRankAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemFamilyRankBinding.inflate(LayoutInflater.from(context), null, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        // Lists with three or fewer entries give no rows; otherwise there is one row per entry
        // past the third, so 10 entries give 7 rows.
        if (plist.size > 3) {
            return plist.size-3
        }
        return 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Row position p shows plist[p + 3] with the label p + 4, so row 0 is entry 3, ranked 4th.
        holder.binding.tvRank.text = (position+4).toString()

        try {
            Glide.with(context).load(plist[position+3].avatar).into(holder.binding.avatar)
        } catch (e: Exception) {

        }
        holder.binding.nick.text = plist[position+3].name
        holder.binding.btn.text = plist[position+3].contribution.toString()
        holder.binding.lev.text = "Lv."+plist[position+3].level
    }

    inner class ViewHolder(val binding: ItemFamilyRankBinding) : RecyclerView.ViewHolder(binding.root)
}
