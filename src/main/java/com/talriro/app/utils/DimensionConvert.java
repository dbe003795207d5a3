package com.talriro.app.utils;

import android.content.Context;

public class DimensionConvert {
    /** dp to whole pixels for the context's screen density, rounded to nearest. */
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
