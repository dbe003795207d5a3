/*
 * Fills a CP level card once, at construction, from the level info of the given CPInfo. It sets
 * the level labels, the current growth, and a progress bar whose target is the next level's
 * threshold, or the current level's threshold at max level.
 */
package com.talriro.app.ui.user.view

import android.content.Context
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.talriro.app.bean.user.CPInfo
import com.talriro.app.databinding.ViewCpLevelBinding

class CPLevelView(context: Context, bean: CPInfo) : RelativeLayout(context) {
    private val binding: ViewCpLevelBinding =
        ViewCpLevelBinding.inflate(LayoutInflater.from(context), this, true)
    init {
        //当前等级是不是最高等级(满级)
        if(bean.lev_info.isIs_max_level){
            binding.nextLevel.text="Lv."+bean.lev_info.lev+"("+bean.lev_info.min_value+")"
            binding.progressbar.max=bean.lev_info.min_value.toInt()
        }else{
            binding.nextLevel.text="Lv."+bean.lev_info.next_lev.lev+"("+bean.lev_info.next_lev.min_value+")"
            binding.progressbar.max=bean.lev_info.next_lev.min_value.toInt()
        }
        binding.progressbar.setProgress(bean.lev_info.growth.toInt())
        binding.levelText.text="Lv."+bean.lev_info.lev
        binding.nowExp.text= bean.lev_info.growth.toString()
        binding.nowLevel.text="Lv."+bean.lev_info.lev+"("+bean.lev_info.min_value+")"
        binding.levelView.setData(2,bean.lev_info.lev.toInt(), 27)
    }
}
