package com.talriro.app.utils;

import android.graphics.Color;
import android.text.style.ForegroundColorSpan;

/**
 * Colours a stretch of text with a "#RRGGBB" (or "#AARRGGBB") colour.
 */
public class TextSpan extends ForegroundColorSpan {
    public TextSpan(String color) {
        super(Color.parseColor(color));
    }
}
