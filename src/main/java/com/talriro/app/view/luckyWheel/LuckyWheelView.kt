/*
 * Spins a prize disc and paints a fixed pointer over its top edge. setData hands the items to the
 * disc, which rebuilds its slots and resets its rotation to zero. toRunning animates the disc to a
 * chosen slot and shows the running view in place of the join view. When the animation ends, the
 * views swap back and the listener gets the spin total.
 */
package com.talriro.app.view.luckyWheel

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import com.talriro.app.bean.game.wheel.WheelBean
import com.talriro.app.databinding.LayoutWheelFortuneBinding
import com.talriro.app.utils.DimensionConvert

/**
 * The lucky wheel: the prize disc under a fixed pointer at the top. toRunning spins the disc until
 * the given prize stops under the pointer, then reports the number of spins finished.
 */
class LuckyWheelView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    interface WheelStateListener {
        fun onRemove(delData: WheelBean.WheelItem)
        fun onJoinClick()
        fun onCountChange(count: Int)
    }

    val binding: LayoutWheelFortuneBinding = LayoutWheelFortuneBinding.inflate(LayoutInflater.from(context), this, true)
    private var listener: WheelStateListener? = null
    private var items: List<WheelBean.WheelItem> = emptyList()
    /**
     * Spins finished since the view was created; setData does not reset it.
     */
    private var count = 0
    private var animator: ObjectAnimator? = null
    private val pointerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FFE53935") }
    private val pointer = Path()

    init {
        binding.viewActionRunning.visibility = View.GONE
        binding.viewActionJoin.setOnClickListener { listener?.onJoinClick() }
    }

    fun setListener(listener: WheelStateListener) {
        this.listener = listener
    }

    fun setData(list: List<WheelBean.WheelItem>) {
        animator?.cancel()
        items = list
        binding.discLayout.setItems(list)
    }

    fun toRunning(index: Int) {
        // An index out of range, including any index before setData, does nothing.
        if (index !in items.indices) return
        val disc = binding.discLayout
        animator?.cancel()
        // Kotlin's % keeps the sign, so from lies in (-360, 360). This keeps the rotation from
        // growing across spins without moving the disc.
        val from = disc.rotation % 360f
        // the disc turned by -slotAngle brings the slot to the top; five more turns for the show
        var to = -disc.slotAngle(index)
        // Adding whole turns keeps the slot's place and makes the spin go forward. With four
        // items, index 1 and from 90: to starts at -90, becomes 270, then 2070 after five turns.
        // Since 2070 mod 360 is 270, which is -90, slot 1 ends at the top.
        while (to <= from) to += 360f
        to += 5 * 360f
        binding.viewActionJoin.visibility = View.GONE
        binding.viewActionRunning.visibility = View.VISIBLE
        animator = ObjectAnimator.ofFloat(disc, View.ROTATION, from, to).apply {
            duration = 4000
            interpolator = DecelerateInterpolator()
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    binding.viewActionRunning.visibility = View.GONE
                    binding.viewActionJoin.visibility = View.VISIBLE
                    listener?.onCountChange(++count)
                }
            })
            start()
        }
    }

    /**
     * Drawn after super so it sits over the children. Rotation leaves the disc's left, top and
     * width unchanged, so the pointer stays still while the disc turns. Its base is 10 dp either
     * side of the disc's centre line at the disc's top, and its tip points down into the disc.
     */
    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        val disc = binding.discLayout
        val cx = binding.root.left + disc.left + disc.width / 2f
        val top = (binding.root.top + disc.top).toFloat()
        val half = DimensionConvert.dip2px(context, 10f).toFloat()
        pointer.reset()
        pointer.moveTo(cx - half, top)
        pointer.lineTo(cx + half, top)
        pointer.lineTo(cx, top + 2 * half)
        pointer.close()
        canvas.drawPath(pointer, pointerPaint)
    }
}
