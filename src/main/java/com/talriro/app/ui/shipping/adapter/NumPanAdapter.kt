/*
 * Draws a fixed twelve-cell number pad whose size does not depend on any data. Tapping a digit
 * cell passes that digit to callback.onBack; the two blank cells take no taps.
 */
package com.talriro.app.ui.shipping.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.talriro.app.R
import com.talriro.app.databinding.ItemNumPanBinding
import com.talriro.app.netease.NeteaseUtil

class NumPanAdapter(
    private val context: Context,
    val callback: NeteaseUtil.ObjectCallback<Any?>
) :
    RecyclerView.Adapter<NumPanAdapter.ViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemNumPanBinding.inflate(LayoutInflater.from(context), null, false))
    }

    override fun getItemCount(): Int {
        // Twelve cells: ten digits and two blank cells, at positions 9 and 11.
        return 12
    }

    // Keypad layout: positions 0..8 are digits 1..9, position 10 is 0, the rest are blank cells.
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (position <= 8) {
            holder.binding.number.text = (position + 1).toString()
            holder.binding.root.setOnClickListener {
                // The listener captures position from this bind, so tapping position 4 sends 5.
                callback.onBack(position + 1)
            }
        } else if (position == 10) {
            holder.binding.number.text = "0"
            holder.binding.root.setOnClickListener {
                // Position 10 sends 0.
                callback.onBack(0)
            }
        } else {
            // Positions 9 and 11 get empty text, a gray_fa background and no click listener, so
            // tapping them reports nothing.
            holder.binding.number.text = ""
            holder.binding.root.setBackgroundResource(R.color.gray_fa)
        }

    }

    inner class ViewHolder(val binding: ItemNumPanBinding) : RecyclerView.ViewHolder(binding.root)
}
