/*
 * Shows a list of coin transfers, one row per entry in plist, reusing the send-gold row layout.
 * Each row loads the avatar with Glide and shows the nickname, the UID, the gold amount in a
 * formatted sentence and a day-first date and time. Pressing resend opens SendGoldActivity with
 * that entry's uid, nickname, avatar and username. setNewData swaps in a whole new list and
 * redraws every row.
 */
package com.talriro.app.ui.shipping.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.talriro.app.R
import com.talriro.app.bean.croom.roomlist.RoomRankListBean
import com.talriro.app.databinding.ItemSendGoldBinding
import com.talriro.app.ui.shipping.SendGoldActivity
import com.talriro.app.utils.DateFormatUtil

import java.util.Locale

class SendHisAdapter(
    val context: Context,
    var plist: ArrayList<RoomRankListBean.RoomRankBean>
) :
    RecyclerView.Adapter<SendHisAdapter.ViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemSendGoldBinding.inflate(LayoutInflater.from(context), null, false))
    }

    override fun getItemCount(): Int {
        return plist.size
    }

    fun setNewData(newList:ArrayList<RoomRankListBean.RoomRankBean>){
        // Keeps the caller's list reference rather than a copy, so later changes the caller makes
        // to newList show up in the rows.
        plist =  newList
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        try {
            Glide.with(context).load(plist.get(position).avatar)
                .placeholder(R.drawable.icon_default_avatar)
                .into(holder.binding.avatar)
        } catch (e: Exception) {

        }

        holder.binding.nickname.text = plist.get(position).nickname
        holder.binding.idText.text = "UID:" + plist.get(position).uid
        // Locale.ENGLISH makes the formatting rules the same whatever the device locale is.
        holder.binding.sendGold.text = String.format(
            Locale.ENGLISH,
            context.resources.getString(R.string.sent__coins),
            plist.get(position).gold.toString()
        )
        // ctime is multiplied by 1000 to turn seconds into milliseconds, and the pattern puts the
        // day before the month.
        holder.binding.date.text =
            DateFormatUtil().getDateFormat(
                "dd/MM/yyyy   HH:mm:ss",
                plist.get(position).ctime * 1000
            )

        // plist is read when the button is tapped, so the values come from the list held at that
        // moment.
        holder.binding.resend.setOnClickListener {
            SendGoldActivity.start(
                context,
                plist.get(position).uid,
                plist.get(position).nickname,
                plist.get(position).avatar,
                plist.get(position).username
            )
        }
    }

    inner class ViewHolder(val binding: ItemSendGoldBinding) : RecyclerView.ViewHolder(binding.root)
}
