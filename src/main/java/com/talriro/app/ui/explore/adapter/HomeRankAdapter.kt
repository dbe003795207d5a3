/*
 * Shows a fixed pair of rank cards, each playing its own animation asset, and passes the tapped
 * card's position to a callback set through setCallbackListener.
 */
package com.talriro.app.ui.explore.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.talriro.app.databinding.ItemHomeRankBinding
import com.talriro.app.netease.NeteaseUtil

class HomeRankAdapter(private val context: Context) :
    RecyclerView.Adapter<HomeRankAdapter.ViewHolder>() {

    /**
     * Until setCallbackListener is called this stays null, so taps on a card do nothing.
     */
    private var mListener: NeteaseUtil.ObjectCallback<Int>? = null

    inner class ViewHolder(val binding: ItemHomeRankBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemHomeRankBinding.inflate(
                LayoutInflater.from(context),
                parent,
                false
            )
        )
    }

    fun setCallbackListener(plistener: NeteaseUtil.ObjectCallback<Int>) {
        mListener = plistener
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Position 0 gets room_rank.json and position 1 gets gift_rank.json, matching the fixed
        // count of two.
        if (position == 0) {
            holder.binding.rlBg.setAnimation("room_rank.json")
        } else {
            holder.binding.rlBg.setAnimation("gift_rank.json")
        }

        holder.binding.root.setOnClickListener {
            // The position bound here is captured, so the callback receives 0 or 1.
            mListener?.onBack(position)
        }
    }

    /**
     * No data list is held, so the two cards differ only by their position.
     */
    override fun getItemCount() = 2
}
