/*
 * Builds the family members card for a family: it shows the member count against a capacity chosen
 * by the family level, picks a matching background, lists the given users as avatars in a
 * five-column grid and opens the family member screen when tapped. The level is matched against
 * descending thresholds, and the first band it passes sets both the capacity and the background.
 * Everything is set once, in the constructor, from its arguments.
 */
package com.talriro.app.ui.family.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.talriro.app.R
import com.talriro.app.bean.user.UserInfo
import com.talriro.app.databinding.ViewFamilyMembersBinding
import com.talriro.app.ui.family.FamilyMemberActivity
import com.talriro.app.ui.family.adapter.UserAvatarAdapter
import android.widget.RelativeLayout

class FamilyMemberView(context: Context,plist:ArrayList<UserInfo>,familyId:String,level:Int,totalNum:Int):RelativeLayout(context) {
    val binding = ViewFamilyMembersBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Capacity per level band; there are six caps but seven backgrounds, so the two highest bands
     * both show 1200.
     */
    val levelMemberList= arrayListOf(50,100,200,500,800,1200)
    private val bgList = arrayListOf(R.drawable.bg_family_member_1,R.drawable.bg_family_member_2,R.drawable.bg_family_member_3,R.drawable.bg_family_member_4,R.drawable.bg_family_member_5,R.drawable.bg_family_member_6,R.drawable.bg_family_member_7)

    init {
        // The "more" indicator is only turned on, never hidden, so it shows only when more than
        // four users are passed.
        if(plist.size>4){
            binding.more.visibility = View.VISIBLE
        }
        // Example: level 35 fails the checks above 30, matches level>30 and shows "totalNum/500"
        // on bgList[3]; level 10 or below, including zero or negative, falls to the first cap of
        // 50.
        if(level>60){
            binding.memberNum.text = "$totalNum/${levelMemberList[5]}"
            binding.root.setBackgroundResource(bgList[6])
        }else if(level>50){
            binding.memberNum.text = "$totalNum/${levelMemberList[5]}"
            binding.root.setBackgroundResource(bgList[5])
        }else if(level>40){
            binding.memberNum.text = "$totalNum/${levelMemberList[4]}"
            binding.root.setBackgroundResource(bgList[4])
        }else if(level>30){
            binding.memberNum.text = "$totalNum/${levelMemberList[3]}"
            binding.root.setBackgroundResource(bgList[3])
        }else if(level>20){
            binding.memberNum.text = "$totalNum/${levelMemberList[2]}"
            binding.root.setBackgroundResource(bgList[2])
        }else if(level>10){
            binding.memberNum.text = "$totalNum/${levelMemberList[1]}"
            binding.root.setBackgroundResource(bgList[1])
        }else{
            binding.memberNum.text = "$totalNum/${levelMemberList[0]}"
            binding.root.setBackgroundResource(bgList[0])
        }
        binding.rvMember.layoutManager = GridLayoutManager(context,5)
        val adapter = UserAvatarAdapter(context, plist, familyId)
        binding.rvMember.adapter = adapter


        // The whole card opens the member list for this family, not just the grid.
        binding.root.setOnClickListener {
            FamilyMemberActivity.start(context,familyId)
        }
    }
}
