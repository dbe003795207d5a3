/*
 * Shortens a count for display, e.g. 1500 becomes "1.50K".
 */
package com.talriro.app.utils

import java.util.Locale

class ValueChangeUtil{
    companion object{
        fun setShortStr(value : Long):String{
            // The tests are strict, so exactly 1000000 gives "1000.00K" and 1000 stays "1000".
            if (value > 1000000) {
                return String.format(Locale.US, "%.2fM", value / 1000000.0)//超过100W按照M为单位展示
            } else if (value > 1000){
                return String.format(Locale.US, "%.2fK", value / 1000.0)//超过1K但小于100W按照K为单位显示
            } else {
                return value.toString()
            }
        }
    }
}
