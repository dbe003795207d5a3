package com.talriro.app.ui.ranking

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.talriro.app.bean.cp.CPRankBean
import com.talriro.app.databinding.ItemCpRankBinding
import com.talriro.app.ui.user.UserInfoActivity

class CPRankAdapter(val context: Context, val plist: ArrayList<CPRankBean.UserRank>) : RecyclerView.Adapter<CPRankAdapter.ViewHolder>() {
    inner class ViewHolder(val binding: ItemCpRankBinding) : RecyclerView.ViewHolder(binding.root){}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view=ItemCpRankBinding.inflate(LayoutInflater.from(context),null,false)
        return ViewHolder(view)
    }

    // The first three entries are shown outside this list
    override fun getItemCount(): Int {
         // For example, 10 entries give 7 rows; 3 or fewer entries give none.
         if(plist.size>3)
         {
            return plist.size-3
         }else{return 0}
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Position 0 maps to plist[3], which is labelled rank 4.
        val p=position+3
        if(p<=plist.size-1)
        {
         try {
             // Both avatar requests are sized to 100 by 100 pixels.
             Glide.with(context).load(plist[p].avatar).override(100,100).into(holder.binding.avatar)
             Glide.with(context).load(plist[p].cp_avatar).override(100,100).into(holder.binding.cpAvatar)
             holder.binding.nickname.text=plist[p].nickname
             holder.binding.cpNickname.text=plist[p].cp_nickname
             holder.binding.selfValue.text=plist[p].score_format
             holder.binding.rank.text=(position+4).toString()
         }catch (e:Exception){}
         // The index is recomputed when the click happens, and it equals p.
         holder.binding.avatar.setOnClickListener { UserInfoActivity.start(context,plist[position+3].uid) }
         holder.binding.cpAvatar.setOnClickListener { UserInfoActivity.start(context,plist[position+3].cp_uid) }
        }

    }

}
