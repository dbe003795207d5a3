package com.talriro.app.ui.family.view

import android.content.Context
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.bumptech.glide.Glide
import com.talriro.app.R
import com.talriro.app.bean.family.FamilyInfoBean
import com.talriro.app.databinding.ViewFamilyStarBinding
import com.talriro.app.ui.ranking.dialog.NotifyDialog

/**
 * Shows a family's top three contributors on a rank card whose background depends on the family
 * level, with a help button that opens a tip dialog. Each rank slot is filled only if the list has
 * an entry for it, so shorter lists leave the later slots as inflated.
 */
class FamilyStarView(private val context: Context,val plist:ArrayList<FamilyInfoBean.FamilyStar>,val lev:Int): RelativeLayout(context) {
    val binding = ViewFamilyStarBinding.inflate(LayoutInflater.from(context), this, true)
    private val bgList = arrayListOf(R.drawable.bg_family_rank_1,R.drawable.bg_family_rank_2,R.drawable.bg_family_rank_3,R.drawable.bg_family_rank_4,R.drawable.bg_family_rank_5,R.drawable.bg_family_rank_6,R.drawable.bg_family_rank_7)
    init {
        // Levels up to 10 use the first background; higher levels use the tens digit, capped at 6,
        // e.g. 35 gives bgList[3], 85 gives 6 via the cap, and 105 gives 0 since the digit wraps.
        if(lev<=10){
            binding.root.setBackgroundResource(bgList[0])
        }else {
            val index = (lev/10%10).coerceAtMost(bgList.size - 1)
            binding.root.setBackgroundResource(bgList[index])
        }

        binding.what.setOnClickListener {
            // The dialog is shown with an empty title and the tip text as its message.
            NotifyDialog(context,"",context.resources.getString(R.string.family_star_tip)).show()
        }

        // Slot order follows list order; ranking is taken as already sorted by the caller.
        if(plist.size>0) {
            binding.no1Nick.text = plist[0].nickname
            binding.no1Value.text = plist[0].contribution_value.toString()
            try {
                Glide.with(context).load(plist[0].avatar).placeholder(R.drawable.icon_default_avatar).into(binding.no1Avatar)
            } catch (e: Exception) {
            }
        }
        if(plist.size>1) {
            binding.no2Nick.text = plist[1].nickname
            binding.no2Value.text = plist[1].contribution_value.toString()
            try {
                Glide.with(context).load(plist[1].avatar).placeholder(R.drawable.icon_default_avatar).into(binding.no2Avatar)
            } catch (e: Exception) {
            }
        }
        if(plist.size>2) {
            binding.no3Nick.text = plist[2].nickname
            binding.no3Value.text = plist[2].contribution_value.toString()
            try {
                Glide.with(context).load(plist[2].avatar).placeholder(R.drawable.icon_default_avatar).into(binding.no3Avatar)
            } catch (e: Exception) {
            }
        }

    }
}
