/*
 * Reads its gradient colours once from XML attributes. onSizeChanged puts a horizontal
 * LinearGradient, as wide as the view, on the TextView's own paint. When animated, onDraw shifts
 * that shader a little each frame and asks for the next frame. With no colours set, the paint's
 * shader is never touched.
 */
package com.talriro.app.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Shader
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.talriro.app.R

/**
 * Text drawn with a left-to-right gradient of startColor, centerColor (optional) and endColor;
 * with isAnimation the gradient keeps sliding across the text. Without both end colours it is a
 * plain TextView, so a shader set from outside (LinearGradientUtil) stays.
 */
class NicknameView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    /**
     * Holds two or three colours, or null when start or end is missing.
     */
    private val colors: IntArray?
    private val isAnimation: Boolean
    private val shaderMatrix = Matrix()
    private var offset = 0f

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.NicknameView)
        // A centre colour counts only when both ends are present.
        val hasEnds = a.hasValue(R.styleable.NicknameView_startColor) && a.hasValue(R.styleable.NicknameView_endColor)
        val start = a.getColor(R.styleable.NicknameView_startColor, 0)
        val end = a.getColor(R.styleable.NicknameView_endColor, 0)
        colors = when {
            !hasEnds -> null
            a.hasValue(R.styleable.NicknameView_centerColor) ->
                intArrayOf(start, a.getColor(R.styleable.NicknameView_centerColor, 0), end)
            else -> intArrayOf(start, end)
        }
        isAnimation = a.getBoolean(R.styleable.NicknameView_isAnimation, false)
        a.recycle()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val c = colors ?: return
        if (w > 0) {
            // MIRROR repeats the gradient reflected, so a shifted shader still covers the whole
            // text. CLAMP would smear the end colour over the gap.
            val mode = if (isAnimation) Shader.TileMode.MIRROR else Shader.TileMode.CLAMP
            // Each resize makes a new gradient fitted to the new width.
            paint.shader = LinearGradient(0f, 0f, w.toFloat(), 0f, c, null, mode)
        }
    }

    override fun onDraw(canvas: Canvas) {
        val shader = paint.shader
        if (isAnimation && colors != null && shader != null && width > 0) {
            // Each frame the gradient moves by a sixtieth of the width and wraps at twice the
            // width, which is one mirrored period. At a width of 300 that is a 5 px step, so a
            // full cycle takes 120 frames.
            offset = (offset + width / 60f) % (2f * width)
            shaderMatrix.setTranslate(offset, 0f)
            shader.setLocalMatrix(shaderMatrix)
            // Asks for the next frame at once, so the animation keeps running for as long as the
            // view is drawn.
            postInvalidateOnAnimation()
        }
        // The new matrix is set before the text is drawn, so this frame already uses the new
        // offset.
        super.onDraw(canvas)
    }
}
