/*
 * Shows a ranking list in a RecyclerView from the fourth place down, never binding the first three
 * UserInfo entries of the list. Each row shows the rank, avatar, nickname and a shortened score,
 * and tapping the avatar opens that user's page.
 */
package com.talriro.app.ui.croom.wheel.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talriro.app.bean.user.UserInfo
import com.talriro.app.databinding.ItemSpinRankBinding
import com.talriro.app.ui.user.UserInfoActivity
import com.talriro.app.utils.GlideUtil
import java.util.Locale

class SpinRankAdapter(val context: Context, val mlist: ArrayList<UserInfo>) : RecyclerView.Adapter<SpinRankAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SpinRankAdapter.ViewHolder {
        val binding = ItemSpinRankBinding.inflate(LayoutInflater.from(context),null,false)
        return ViewHolder(binding)
    }

    /**
     * Only entries past the first three make rows: 3 or fewer entries give 0 rows, and 10 entries
     * give 7.
     */
    override fun getItemCount(): Int {
        return if (mlist.size<4){
            0
        }else{
            mlist.size-3
        }
    }

    inner class ViewHolder(val binding: ItemSpinRankBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: SpinRankAdapter.ViewHolder, position: Int) {
        /**
         * Row 0 maps to list index 3 and rank 4, which keeps ranks aligned with the skipped top
         * three.
         */
        holder.binding.tvRank.setText("${position+4}")
        GlideUtil.loadAvatar(context,mlist[position+3].avatar,holder.binding.ivAvatar)
        holder.binding.tvNickname.setText(mlist[position+3].nickname)
        holder.binding.tvValue.setText(beautyScore(mlist[position+3].score))
        holder.binding.ivAvatar.setOnClickListener {
            UserInfoActivity.start(context,mlist[position+3].uid)
        }
    }


    /**
     * Scores above a million give 1_234_567 → "1.23M" and above a thousand give 1_500 → "1.50K".
     * Exactly 1_000_000 falls to the K branch as "1000.00K", and 1_000 stays "1000".
     */
    private fun beautyScore(value:Long):String{
        if(value>1_000_000){
            return String.format(Locale.US, "%.2fM", value/1_000_000.0)
        }else if(value>1_000){
            return String.format(Locale.US, "%.2fK", value/1_000.0)
        }else{
            return "$value"
        }
    }
}
