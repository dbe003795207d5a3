/*
 * Paints a TextView's text with a two-colour linear gradient by putting a shader on its paint. The
 * gradient runs from a quarter of the pixel value that DimensionConvert.dip2px returns for x up to
 * that full value, downward when isVer is true and rightward otherwise.
 */
package com.talriro.app.utils

import android.content.Context
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.widget.TextView

/**
 * 渐变色
 * */
class LinearGradientUtil {
    companion object {
        fun loadGradient(
            context: Context,
            view: TextView,
            x: Float,
            isVer: Boolean,
            firstHex: String,
            secondHex: String
        ) {
            // If dip2px returns 80, the colour changes between 20 and 80, and CLAMP paints
            // firstHex solid before 20 and secondHex after 80. Color.parseColor throws
            // IllegalArgumentException for a colour string it cannot parse.
            val shader: Shader = if (isVer) LinearGradient(
                0f, (DimensionConvert.dip2px(
                    context,
                    x
                ).toFloat()) / 4f, 0f, (DimensionConvert.dip2px(context, x).toFloat()),
                Color.parseColor(firstHex),
                Color.parseColor(secondHex),
                Shader.TileMode.CLAMP
            )
            else LinearGradient(
                (DimensionConvert.dip2px(context, x).toFloat()) / 4f, 0f,

                (DimensionConvert.dip2px(context, x).toFloat()), 0f,
                Color.parseColor(firstHex),
                Color.parseColor(secondHex),
                Shader.TileMode.CLAMP
            )
            // This replaces any shader already on the paint, and it applies to all text the view
            // draws.
            view.paint.shader = shader
        }
    }
}
