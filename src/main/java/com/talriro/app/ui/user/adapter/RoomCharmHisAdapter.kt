/*
 * Lists room charm history entries, one row per RoomCharm in plist, showing the winner, the end
 * time and the duration. Tapping a row opens a detail dialog for that entry. Each text comes from
 * a formatted string resource filled with values from the bean and from DateFormatUtil.
 */
package com.talriro.app.ui.user.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talriro.app.R
import com.talriro.app.bean.croom.roomlist.RoomCharmBean
import com.talriro.app.databinding.ItemRoomCharmHisBinding
import com.talriro.app.ui.croom.dialog.RoomCharmHisDetailDialog
import com.talriro.app.utils.DateFormatUtil

class RoomCharmHisAdapter(val context: Context, val plist: ArrayList<RoomCharmBean.RoomCharm>) : RecyclerView.Adapter<RoomCharmHisAdapter.ViewHolder>() {

    inner class ViewHolder(val binding: ItemRoomCharmHisBinding) : RecyclerView.ViewHolder(binding.root) {
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemRoomCharmHisBinding.inflate(LayoutInflater.from(context), null, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return plist.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A room with no items shows "No Winner". Otherwise the first item gives
        // the nickname.
        if (plist.get(position).items.size>0){
            holder.binding.winner.text = String.format(context.resources.getString(R.string.winner_), plist[position].items.get(0).nickname)
        }else{
            holder.binding.winner.text ="No Winner"
        }
        // end_time is multiplied by 1000 before it is passed with the day/month/year pattern, so a
        // stored 60 reaches the formatter as 60000. A new DateFormatUtil is created for each
        // formatted field.
        holder.binding.date.text = String.format(context.resources.getString(R.string.time_), DateFormatUtil().getDateFormat("dd/MM/yyyy HH:mm:ss",plist[position].end_time*1000))
        holder.binding.duration.text = String.format(context.resources.getString(R.string.duration_), DateFormatUtil().formatSeconds(plist[position].duration))
        // On tap the listener reads plist[position], with position fixed when the row was bound,
        // and builds and shows a new RoomCharmHisDetailDialog on every tap.
        holder.binding.root.setOnClickListener{
            RoomCharmHisDetailDialog(context,plist[position]).show()
        }
    }
}
