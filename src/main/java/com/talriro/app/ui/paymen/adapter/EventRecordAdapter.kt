/*
 * Lists event records, with one type string fixed for the whole adapter choosing how every row
 * looks. "exchange" rows show a diamond amount with an optional wallet icon and hide the type
 * label. Other rows show the event name and hide the diamond field. Every row shows the formatted
 * time and the gold amount with a plus sign.
 */
package com.talriro.app.ui.paymen.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talriro.app.R
import com.talriro.app.bean.charge.EventRecordBean
import com.talriro.app.databinding.ItemEventRecordBinding
import com.talriro.app.utils.DateFormatUtil

class EventRecordAdapter(val context: Context,val plist: ArrayList<EventRecordBean>,val type:String):RecyclerView.Adapter<EventRecordAdapter.ViewHolder>(){
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemEventRecordBinding.inflate(LayoutInflater.from(context),null,false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return plist.size
    }
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // ctime is scaled by 1000 before formatting, so a ctime of 5 is passed as 5000.
        holder.binding.date.text = DateFormatUtil().getDateFormat("dd/MM/yyyy   HH:mm:ss",plist[position].ctime*1000)

        // A gold of 50 shows as "+50".
        holder.binding.coin.text = "+"+plist[position].gold


        if (type=="exchange"){

            holder.binding.type.visibility = View.GONE
            holder.binding.diamond.text = plist[position].diamond.toString()

            if(plist[position].out_purse=="agency_gold"){
                holder.binding.diamond.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,context!!.getDrawable(R.drawable.icon_shipping_wallet),null)
            }else{
                // Drawables are cleared explicitly because a recycled holder may still carry the
                // wallet icon from an agency_gold row.
                holder.binding.diamond.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,null,null)
            }
        }else{
            holder.binding.type.visibility = View.VISIBLE
            holder.binding.type.text = plist[position].event_name
            holder.binding.diamond.visibility = View.GONE

        }


    }

    inner class ViewHolder(val binding:ItemEventRecordBinding): RecyclerView.ViewHolder(binding.root)
}
