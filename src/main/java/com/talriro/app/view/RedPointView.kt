package com.talriro.app.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.talriro.app.R
import com.talriro.app.databinding.ViewRedPointBinding

/**
 * The message tab of the home bar: its icon and title with a red badge of the unread count.
 */
class RedPointView(context: Context) : RelativeLayout(context) {
    val binding: ViewRedPointBinding = ViewRedPointBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.icon.setImageResource(R.drawable.selector_tab3)
        binding.title.text = context.resources.getString(R.string.message)
    }

    fun setRedPoint(show: Boolean, count: Int) {
        binding.unreadPoint.text = count.toString()
        binding.unreadPoint.visibility = if (show) View.VISIBLE else View.GONE
    }
}
