/*
 * Builds a CP reward card at construction. It sets the frame and entry texts and the level badge,
 * then loads two frame images, an entry image and an SVGA badge for the tier that matches the CP
 * level.
 */
package com.talriro.app.ui.user.view

import android.content.Context
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.bumptech.glide.Glide
import com.talriro.app.R
import com.talriro.app.bean.user.CPInfo
import com.talriro.app.databinding.ViewCpRewardBinding
import com.talriro.app.utils.SvgaPlayUtil
import java.net.URL

class CPRewardView(context: Context, bean: CPInfo) : RelativeLayout(context) {
    private val binding: ViewCpRewardBinding =
        ViewCpRewardBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.what.setOnClickListener{

        }
        //初始化
        binding.frameContent.text = context.resources.getString(R.string.cp_frame_content)
        binding.enterContent.text = context.resources.getString(R.string.cp_enter_content)
        binding.levelView.setData(2,bean.lev_info.lev.toInt(), 27)
        //头像框
        for (i in 6 downTo 0) {//取第一个满足 lev > i*10 的档位
            try {
                if (bean.lev_info.lev > i * 10) {
                    val boyUrl = "https://assets.example/cp/cp_frame_boy_${i + 1}.png"
                    Glide.with(context).load(boyUrl).into(binding.frame1)
                    val girlUrl = "https://assets.example/cp/cp_frame_girl_${i + 1}.png"
                    Glide.with(context).load(girlUrl).into(binding.frame2)
                    val intoUrl = "https://assets.example/cp/cp_entry_${i + 1}.png"
                    Glide.with(context).load(intoUrl).into(binding.enterView)
                    //更新cp徽章的svga
                    SvgaPlayUtil.LoadSvgaInf(binding.badge, context,URL("https://assets.example/cp/cp_badge_${i+1}.svga"))
                    break
                }
            } catch (e: Exception) {
                break
            }
        }
    }
}
