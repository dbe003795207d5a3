/*
 * Renders a level badge as text over a drawable chosen by level band. The caller picks one of
 * three icon sets with a type code passed to setData, and each band spans ten levels. Lower bands
 * also get a shrunken height derived from the given height and centred within it. The view keeps
 * the last type and level in its fields.
 */
package com.talriro.app.ui.user.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.talriro.app.R
import com.talriro.app.databinding.UserLevelViewBinding
import com.talriro.app.utils.DimensionConvert

class UserLevelView(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs) {
    val binding = UserLevelViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Before setData runs these hold 0 and 101, and each setData call overwrites both.
     */
    var type = 0
    var level = 101
    /**
     * Has eleven entries, but the band loop reads only the first ten; the last one is set directly
     * for level 100 and up.
     */
    var wealthList = arrayListOf(
        R.drawable.icon_wealth_level1,
        R.drawable.icon_wealth_level2,
        R.drawable.icon_wealth_level3,
        R.drawable.icon_wealth_level4,
        R.drawable.icon_wealth_level5,
        R.drawable.icon_wealth_level6,
        R.drawable.icon_wealth_level7,
        R.drawable.icon_wealth_level8,
        R.drawable.icon_wealth_level9,
        R.drawable.icon_wealth_level10,
        R.drawable.icon_wealth_level11,
    )

    var charmList = arrayListOf(
        R.drawable.icon_charm_level1,
        R.drawable.icon_charm_level2,
        R.drawable.icon_charm_level3,
        R.drawable.icon_charm_level4,
        R.drawable.icon_charm_level5,
        R.drawable.icon_charm_level6,
        R.drawable.icon_charm_level7,
        R.drawable.icon_charm_level8,
        R.drawable.icon_charm_level9,
        R.drawable.icon_charm_level10,
    )
    /**
     * Has seven entries, so type 2 covers levels 1 to 70.
     */
    val cpList = arrayListOf(
        R.drawable.cp_lv1,
        R.drawable.cp_lv2,
        R.drawable.cp_lv3,
        R.drawable.cp_lv4,
        R.drawable.cp_lv5,
        R.drawable.cp_lv6,
        R.drawable.cp_lv7,
    )

    /**
     * oriHeight is in dp, and layout heights and margins are fractions of it converted to pixels.
     */
    fun setData(mtype: Int, mlevel: Int, oriHeight: Int) {
        this.type = mtype
        this.level = mlevel
        binding.level.textSize = 11f
        binding.level.text = "Lv.${this.level}"
        // Type 0 uses the wealth set, type 2 the CP set, and any other value the charm set.
        if (this.type == 0) {
            // Levels 100 and above skip the bands and take the eleventh wealth drawable.
            if (level < 100) {
                for (i in 0 until 10) {
                    // Band i covers i*10+1 through (i+1)*10, so level 37 matches i=3 and gets the
                    // fourth drawable. Level 0 or below matches no band and keeps its old
                    // background.
                    if (level >= (i * 10 + 1) && level <= (i + 1) * 10) {
                        binding.level.setBackgroundResource(wealthList[i])
                        // Only bands 0 to 5 are resized. Higher bands keep the current layout
                        // params, including any shrink from an earlier call.
                        if (i <= 5) {
                            // A height of 0.7 of oriHeight plus a top margin of 0.15 centres the
                            // badge within the original height; with oriHeight 27 that is 18.9 dp
                            // tall and 4.05 dp down.
                            val layoutParams = LayoutParams(
                                LayoutParams.WRAP_CONTENT,
                                DimensionConvert.dip2px(context, oriHeight * 0.7f)
                            )
                            layoutParams.setMargins(
                                0,
                                DimensionConvert.dip2px(context, oriHeight * 0.15f),
                                0,
                                0
                            )
                            binding.level.layoutParams = layoutParams
                        }
                    }
                }
            } else {
                binding.level.setBackgroundResource(R.drawable.icon_wealth_level11)
            }
        } else if (this.type == 2) {
            for (i in 0 until 7) {
                // Levels above 70 match none of the seven bands and keep the old background.
                if (level >= (i * 10 + 1) && level <= (i + 1) * 10) {
                    binding.level.setBackgroundResource(cpList[i])
                    if (i <= 3) {
                        val layoutParams = LayoutParams(
                            LayoutParams.WRAP_CONTENT,
                            DimensionConvert.dip2px(context, oriHeight * 0.7f)
                        )
                        layoutParams.setMargins(
                            0,
                            DimensionConvert.dip2px(context, oriHeight * 0.15f),
                            0,
                            0
                        )
                        binding.level.layoutParams = layoutParams
                    }
                }
            }
        } else {
            for (i in 0 until 10) {
                if (level >= (i * 10 + 1) && level <= (i + 1) * 10) {
                    binding.level.setBackgroundResource(charmList[i])
                    if (i <= 4) {
                        val layoutParams = LayoutParams(
                            LayoutParams.WRAP_CONTENT,
                            DimensionConvert.dip2px(context, oriHeight * 0.7f)
                        )
                        layoutParams.setMargins(
                            0,
                            DimensionConvert.dip2px(context, oriHeight * 0.15f),
                            0,
                            0
                        )
                        binding.level.layoutParams = layoutParams
                    } else if (i == 5 || i == 6) {
                        val layoutParams = LayoutParams(
                            LayoutParams.WRAP_CONTENT,
                            DimensionConvert.dip2px(context, oriHeight * 0.8f)
                        )
                        layoutParams.setMargins(
                            0,
                            DimensionConvert.dip2px(context, oriHeight * 0.1f),
                            0,
                            0
                        )
                        binding.level.layoutParams = layoutParams
                    }
                }
            }
        }
    }
}
