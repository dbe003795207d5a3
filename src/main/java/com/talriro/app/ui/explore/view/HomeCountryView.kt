package com.talriro.app.ui.explore.view

import android.content.Context
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.talriro.app.R
import com.talriro.app.databinding.ViewHomeCountryBinding

/**
 * A country tab of the room list: the flag and code of countries[index], or "All" for the
 * unfiltered tab.
 */
class HomeCountryView(
    context: Context,
    index: Int,
    countries: ArrayList<String>,
    isAll: Boolean
) : RelativeLayout(context) {
    val binding: ViewHomeCountryBinding = ViewHomeCountryBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.title.text = if (isAll) {
            context.resources.getString(R.string.all)
        } else {
            val code = countries[index].uppercase()
            "${flag(code)} $code"
        }
    }

    /** Two letters map onto the regional indicator symbols ('A' -> U+1F1E6), which show as a flag. */
    private fun flag(code: String): String {
        if (code.length != 2 || !code[0].isLetter() || !code[1].isLetter()) return ""
        return String(Character.toChars(code[0] - 'A' + 0x1F1E6)) + String(Character.toChars(code[1] - 'A' + 0x1F1E6))
    }
}
