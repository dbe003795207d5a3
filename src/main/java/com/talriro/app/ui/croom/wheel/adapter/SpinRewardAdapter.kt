/*
 * Lists wheel rewards in a RecyclerView, one row per WheelItem in the given list, each showing the
 * item's icon and its count as "x" followed by num.
 */
package com.talriro.app.ui.croom.wheel.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talriro.app.R
import com.talriro.app.bean.game.wheel.WheelBean
import com.talriro.app.databinding.ItemSpinRewardBinding
import com.talriro.app.utils.GlideUtil

class SpinRewardAdapter(val context: Context, val mlist: ArrayList<WheelBean.WheelItem>) : RecyclerView.Adapter<SpinRewardAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SpinRewardAdapter.ViewHolder {
        val binding = ItemSpinRewardBinding.inflate(LayoutInflater.from(context),null,false)
        return ViewHolder(binding)
    }
    override fun getItemCount(): Int {
        return mlist.size
    }

    inner class ViewHolder(val binding: ItemSpinRewardBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: SpinRewardAdapter.ViewHolder, position: Int) {
        GlideUtil.loadAvatar(context,mlist[position].icon,holder.binding.icon)
        holder.binding.title.setText("x${mlist[position].num}")
        // high-value rewards get a highlighted frame
        if ((mlist[position].gold) >= 7777L){
            holder.binding.icon.setBackgroundResource(R.drawable.bg_yellow_stroke)
        }else{
            holder.binding.icon.setBackgroundResource(R.drawable.bg_white_alpha50_radius50)
        }
    }

}
