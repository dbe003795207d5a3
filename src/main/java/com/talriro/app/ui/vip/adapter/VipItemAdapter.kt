/*
 * Shows a grid of privilege entries and dims each to 30% opacity unless its auth_id appears in the
 * auth_list of the VIP tier at position index in VIPActivity.vipbean. Only matching entries get a
 * click listener, which opens VIPDetailDialog with that entry and the tier index.
 */
package com.talriro.app.ui.vip.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.talriro.app.R
import com.talriro.app.bean.vip.VipItemDesc
import com.talriro.app.databinding.ItemVipItemBinding
import com.talriro.app.ui.vip.VIPActivity
import com.talriro.app.ui.vip.dialog.VIPDetailDialog

class VipItemAdapter(
    private val context: Context,
    var plist: ArrayList<VipItemDesc.VipItemDetail> ,
    val index:Int
) : RecyclerView.Adapter<VipItemAdapter.ViewHolder>() {



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemVipItemBinding.inflate(LayoutInflater.from(context),null,false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return  plist.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.title.text = plist.get(position).auth_name
        // Reset to the dimmed, non-clickable state first, because a recycled holder may still
        // carry the full opacity and click listener of a matching entry bound earlier.
        holder.binding.icon.alpha = 0.3f
        holder.binding.title.alpha = 0.3f
        holder.binding.root.setOnClickListener(null)
        // Linear scan of the tier's auth_list, which needs vipbean to be set or the !! throws.
        // Example: with auth_list [3, 7] and an entry whose auth_id is 7, the second pass sets
        // alpha to 1 and attaches the listener.
        for (i in 0 until  VIPActivity.vipbean!!.vip_list[index].auth_list.size){
            if (  plist.get(position).auth_id == VIPActivity.vipbean!!.vip_list.get(index).auth_list.get(i)) {
                holder.binding.icon.alpha = 1f
                holder.binding.title.alpha = 1f

                holder.binding.root.setOnClickListener {
                    VIPDetailDialog( context ,  plist.get(position),index).show()
                }
            }
        }
        try {
            //显示图片的配置
            Glide.with(context).load( plist.get(position).auth_icon)
                .placeholder(R.drawable.icon_default_avatar)
                .into(holder.binding.icon);
        } catch (e: Exception) {
        }




    }

    inner class ViewHolder(val binding: ItemVipItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
    }
}
