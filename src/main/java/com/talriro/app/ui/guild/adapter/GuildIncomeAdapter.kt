/*
 * Lists guild members' income for one period, which is chosen once by type, and opens a member's
 * detail screen on tap. Each row shows avatar, nickname, "ID:"-prefixed username, current
 * diamonds, micro_effect, micro_duration formatted by DateFormatUtil, and diamonds income.
 * setNewData swaps in a whole new list and redraws every row, since there is no partial update.
 */
package com.talriro.app.ui.guild.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.talriro.app.R
import com.talriro.app.bean.guild.GuildIncomeBean
import com.talriro.app.databinding.ItemFamilyIncomeBinding
import com.talriro.app.ui.guild.MemberIncomeDetailActivity
import com.talriro.app.utils.DateFormatUtil

class GuildIncomeAdapter(private val context:Context,private val type:Int,private var plist:ArrayList<GuildIncomeBean.GuildIncomeMember>): RecyclerView.Adapter<GuildIncomeAdapter.ViewHolder>(){
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val binding = ItemFamilyIncomeBinding.inflate(LayoutInflater.from(context), null, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return plist.size
    }

    /**
     * The adapter keeps the given list reference rather than a copy, so later changes to that list
     * show on the next redraw.
     */
    fun setNewData(newlist:ArrayList<GuildIncomeBean.GuildIncomeMember>){
        plist = newlist;
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // A type of 0, 1 or 2 picks the day, week or month diamond title; any other value leaves
        // whatever text the recycled row or layout already had.
        if(type == 0){
            holder.binding.diamondTitle.setText(context.resources.getString(R.string.day_diamonds))
        }else if(type == 1){
            holder.binding.diamondTitle.setText(context.resources.getString(R.string.week_diamonds))
        }else if(type == 2){
            holder.binding.diamondTitle.setText(context.resources.getString(R.string.month_diamonds))
        }
        // Exceptions from starting the image load are ignored, so the rest of the row still binds.
        try {
            Glide.with(context).load(plist.get(position).avatar).placeholder(R.drawable.icon_default_avatar).into(holder.binding.avatar)
        }catch (e:Exception){

        }
        holder.binding.nick.setText(plist.get(position).nickname)
        holder.binding.userId.setText("ID:"+plist.get(position).username)
        holder.binding.nowDiamond.setText(plist.get(position).current_diamonds.toString()+"")
        holder.binding.vaildDays.setText(plist.get(position).micro_effect.toString()+"")
        holder.binding.hours.setText(DateFormatUtil().formatSeconds(plist.get(position).micro_duration))
        holder.binding.diamondNum.setText(plist.get(position).diamonds_income.toString()+"")
        holder.binding.root.setOnClickListener{
            var intent = Intent(context,MemberIncomeDetailActivity::class.java)
            // MemberIncomeDetailActivity receives the member's uid under the extra key "uid".
            intent.putExtra("uid",plist.get(position).uid)
            context.startActivity(intent)
        }
    }
    inner class ViewHolder(val binding: ItemFamilyIncomeBinding) :
        RecyclerView.ViewHolder(binding.root) {
    }
}
