/*
 * Switches a small gender chip between two looks, with setGender choosing both the container
 * background and the icon from one string.
 */
package com.talriro.app.ui.user.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.talriro.app.R
import com.talriro.app.databinding.ViewGenderBinding

class GenderView(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs) {
    val binding = ViewGenderBinding.inflate(LayoutInflater.from(context), this, true)

    fun setGender(sex: String) {
        // Only the exact string "2" picks the pink background and icon_felman_min; any other
        // value, an empty one included, gets the blue look.
        if (sex == "2") {
            binding.root.setBackgroundResource(R.drawable.bg_pink_gradient_radius15)
            binding.sex.setBackgroundResource(R.mipmap.icon_felman_min)
        } else {
            binding.root.setBackgroundResource(R.drawable.bg_blue_radius15)
            binding.sex.setBackgroundResource(R.mipmap.icon_man_min)
        }
    }
}
