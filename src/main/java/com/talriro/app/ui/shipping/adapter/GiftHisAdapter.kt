/*
 * Shows a list of gift records, one row per item in plist, in the shared send-gold row layout.
 * Each row loads the avatar and gift icon with Glide, shows a formatted time, the nickname and the
 * UID, and builds a summary sentence from a string resource. The value of type picks which
 * resource and arguments form that sentence. The resend control is hidden on every row.
 */
package com.talriro.app.ui.shipping.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.talriro.app.R
import com.talriro.app.bean.croom.gift.GiftIncomeBean
import com.talriro.app.databinding.ItemSendGoldBinding
import com.talriro.app.utils.DateFormatUtil

class GiftHisAdapter(
    val context: Context,
    val plist: ArrayList<GiftIncomeBean.GiftIncomeItem>,
    val type: String
) :
    RecyclerView.Adapter<GiftHisAdapter.ViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Inflates without a parent view; the RecyclerView attaches the row itself.
        return ViewHolder(ItemSendGoldBinding.inflate(LayoutInflater.from(context), null, false))
    }

    override fun getItemCount(): Int {
        return plist.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        try {
            Glide.with(context).load(plist.get(position).avatar)
                .placeholder(R.drawable.icon_default_avatar)
                .into(holder.binding.avatar)
            Glide.with(context).load(plist.get(position).icon)
                .into(holder.binding.giftIcon)
        } catch (e: Exception) {

        }

        holder.binding.date.text =
            DateFormatUtil().getDateFormat("yyyy-MM-dd HH:mm", plist.get(position).ctime * 1000L)
        holder.binding.nickname.text = plist.get(position).nickname
        holder.binding.idText.text = "UID:" + plist.get(position).uid

        // Only the exact string "give" takes this branch; any other value, including a different
        // letter case, uses the two-argument resource below.
        if (type == "give") {
            holder.binding.sendGold.text = String.format(
                context.resources.getString(R.string.send_),
                plist.get(position).title + " x" + plist.get(position).num
            )
        } else {
            holder.binding.sendGold.text = String.format(
                context.resources.getString(R.string.send_toyou),
                plist.get(position).nickname.replace("%", ""),
                plist.get(position).title + " x" + plist.get(position).num
            )
        }


        // Set on every bind, so a recycled row never shows the resend control.
        holder.binding.resend.visibility = View.GONE
    }

    inner class ViewHolder(val binding: ItemSendGoldBinding) : RecyclerView.ViewHolder(binding.root)
}
