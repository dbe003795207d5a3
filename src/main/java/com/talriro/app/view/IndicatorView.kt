package com.talriro.app.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import com.talriro.app.utils.DimensionConvert

/**
 * Page dots: one dot a page, the selected page drawn with selectedRes and the others with normalRes.
 */
class IndicatorView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private var normalRes = 0
    private var selectedRes = 0

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
    }

    /** Builds count dots and selects the first. */
    fun initIndicator(count: Int, normalRes: Int, selectedRes: Int) {
        this.normalRes = normalRes
        this.selectedRes = selectedRes
        removeAllViews()
        val gap = DimensionConvert.dip2px(context, 3f)
        for (i in 0 until count) {
            val dot = ImageView(context)
            val params = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            params.setMargins(gap, gap, gap, gap)
            addView(dot, params)
        }
        setSelectedPage(0)
    }

    /** A page outside the dots leaves every dot unselected. */
    fun setSelectedPage(page: Int) {
        for (i in 0 until childCount) {
            (getChildAt(i) as ImageView).setImageResource(if (i == page) selectedRes else normalRes)
        }
    }
}
