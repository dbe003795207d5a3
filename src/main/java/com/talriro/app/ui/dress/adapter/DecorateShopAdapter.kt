/*
 * Binds each shop item's icon, its name followed by its duration in days, and its price into a
 * list row. A tap on the buy or send button passes that row's item to the matching callback.
 */
package com.talriro.app.ui.dress.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.talriro.app.R
import com.talriro.app.bean.decorate.DecorateShopBean
import com.talriro.app.databinding.ItemDecorateShopBinding
import com.talriro.app.netease.NeteaseUtil
import java.util.Locale

class DecorateShopAdapter(private val context: Context, private var plist: ArrayList<DecorateShopBean.DecorateShop>,
                          private val buyCallback: NeteaseUtil.ObjectCallback<DecorateShopBean.DecorateShop>,
                          private val sendCallback: NeteaseUtil.ObjectCallback<DecorateShopBean.DecorateShop>) :
    RecyclerView.Adapter<DecorateShopAdapter.ViewHolder>() {
    inner class ViewHolder(val binding: ItemDecorateShopBinding) :
        RecyclerView.ViewHolder(binding.root)

    @SuppressLint("InflateParams")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val b = ItemDecorateShopBinding.inflate(LayoutInflater.from(context), null, false)
        return ViewHolder(b)
    }

    override fun getItemCount() = plist.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        try {
            Glide.with(context).load(plist[position].icon)
                .placeholder(R.drawable.icon_default_avatar).into(holder.binding.icon)
        } catch (e: Exception) {
        }
        // Duration is in seconds, shown in days
        val day = String.format(
            Locale.ENGLISH,
            context.resources.getString(R.string.decorate_day ,plist[position].good_duration/86400)
        )
        holder.binding.title.text = plist[position].name + day
        holder.binding.price.text = plist[position].good_rice.toString()
        // Both listeners capture the position from this bind call, so a tap reports the item that
        // sat at that index when the row was bound.
        holder.binding.buy.setOnClickListener { buyCallback.onBack(plist[position]) }
        holder.binding.send.setOnClickListener { sendCallback.onBack(plist[position]) }
    }
}
