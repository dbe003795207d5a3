/*
 * Tab view for the home screen that shows the title and icon at index from the two lists; an index
 * outside either list throws IndexOutOfBoundsException.
 */
package com.talriro.app.view

import android.content.Context
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.talriro.app.databinding.ViewHomeTabBinding

class HomeTabView(
    context: Context,
    index: Int,
    titleList: ArrayList<String>,
    iconList: ArrayList<Int>
) :  RelativeLayout(context){
    /**
     * attachToRoot is true, so the inflated layout becomes a child of this RelativeLayout.
     */
    val binding: ViewHomeTabBinding = ViewHomeTabBinding.inflate(LayoutInflater.from(context), this, true)
    init {
        binding.title.text = titleList[index]
        binding.icon.setImageResource(iconList[index])
    }
}
