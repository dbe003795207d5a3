package com.talriro.app.view.luckyWheel

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.talriro.app.bean.game.wheel.WheelBean
import com.talriro.app.databinding.LayoutDiskAvatarBinding
import com.talriro.app.utils.GlideUtil
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/**
 * The turning disc of the lucky wheel: one coloured sector a prize, clockwise from the top, each
 * with the prize's icon, gold value and count (layout_disk_avatar) set on its middle line.
 */
class DiskLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val oval = RectF()
    private val sectorColors = intArrayOf(Color.parseColor("#FF7B3FF2"), Color.parseColor("#FFB48CFF"), Color.parseColor("#FFF7D547"))

    init {
        setWillNotDraw(false)
    }

    fun setItems(items: List<WheelBean.WheelItem>) {
        removeAllViews()
        rotation = 0f
        for (item in items) {
            val slot = LayoutDiskAvatarBinding.inflate(LayoutInflater.from(context), this, false)
            GlideUtil.loadImg(context, item.icon ?: "", slot.ivShape)
            slot.tvCoins.text = item.gold.toString()
            slot.tvDay.text = "x${item.num}"
            slot.tvMe.visibility = View.GONE
            addView(slot.root)
        }
        invalidate()
    }

    /** Degrees clockwise from the top to the middle of slot index. */
    fun slotAngle(index: Int): Float = if (childCount == 0) 0f else 360f * index / childCount

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val cx = (right - left) / 2f
        val cy = (bottom - top) / 2f
        val radius = min(cx, cy) * 0.62f
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val angle = Math.toRadians(slotAngle(i).toDouble())
            val x = (cx + radius * sin(angle) - child.measuredWidth / 2f).toInt()
            val y = (cy - radius * cos(angle) - child.measuredHeight / 2f).toInt()
            child.layout(x, y, x + child.measuredWidth, y + child.measuredHeight)
            child.rotation = slotAngle(i)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val n = childCount
        if (n == 0) return
        val r = min(width, height) / 2f
        oval.set(width / 2f - r, height / 2f - r, width / 2f + r, height / 2f + r)
        val sweep = 360f / n
        for (i in 0 until n) {
            // the last of an odd count gets the third colour so that no two neighbours match
            paint.color = sectorColors[if (n % 2 == 1 && i == n - 1) 2 else i % 2]
            // canvas angles start at three o'clock, the slots at the top
            canvas.drawArc(oval, slotAngle(i) - 90f - sweep / 2, sweep, true, paint)
        }
    }
}
