/*
 * Fills income rows for members from a replaceable list. Each bind sets fixed English column
 * titles, hides the header and current-diamond blocks, and fills in mic effect, mic duration and
 * diamond income. setNewData swaps in a new list reference and rebinds every row.
 */
package com.talriro.app.ui.guild.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talriro.app.bean.guild.GuildIncomeBean
import com.talriro.app.databinding.ItemFamilyIncomeBinding
import com.talriro.app.utils.DateFormatUtil
import android.view.View

class SelfIncomeAdapter(private val context: Context,
                        private val type: Int,
                        private var plist: ArrayList<GuildIncomeBean.GuildIncomeMember>):
    RecyclerView.Adapter<SelfIncomeAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemFamilyIncomeBinding.inflate(LayoutInflater.from(context), null, false))
    }

    override fun getItemCount(): Int {
        return plist.size
    }

    fun setNewData(newlist: ArrayList<GuildIncomeBean.GuildIncomeMember>){
        plist = newlist
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // These titles overwrite whatever text the item layout defines, and they are set again on
        // every bind.
        holder.binding.diamondTitle.text = "Gift income"
        holder.binding.title2.text = "Micro Duration"
        holder.binding.title3.text = "Micro Effect"
        // Both blocks are hidden on every row, so this adapter never shows them.
        holder.binding.rlHead.visibility = View.GONE
        holder.binding.llNowDiamond.visibility = View.GONE
        holder.binding.vaildDays.text = plist[position].micro_effect.toString()//有效天数
        // micro_duration is widened to Long and passed to formatSeconds, so the row shows a
        // formatted duration instead of the raw number.
        holder.binding.hours.text = DateFormatUtil().formatSeconds(plist[position].micro_duration.toLong())//有效麦时
        holder.binding.diamondNum.text = plist[position].diamonds_income.toString()
    }

    inner class ViewHolder(val binding: ItemFamilyIncomeBinding) :
        RecyclerView.ViewHolder(binding.root) {
    }
}
