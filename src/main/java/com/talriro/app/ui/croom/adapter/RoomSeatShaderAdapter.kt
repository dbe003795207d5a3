/*
 * Supplies one overlay cell per seat entry. Each cell's seat area is sized by PK mode, and a
 * compact charm score is shown for seats whose status is 1. The owner passes the seat list and
 * mode at construction, then calls setNewData or setPKMode. Both rebind every cell, because the
 * box size depends on the mode flag and the score text depends on the list.
 */
package com.talriro.app.ui.croom.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.talriro.app.bean.croom.MicQueue
import com.talriro.app.databinding.ItemRoomSeatShaperBinding
import com.talriro.app.utils.DimensionConvert
import java.util.Locale

/**
 * setNewData replaces plist with the list it is given, without copying or merging it. pkMode
 * decides the size of the seat box and whether position 0 hides its score.
 */
class RoomSeatShaderAdapter(
    private val context: Context,
    private var plist: ArrayList<MicQueue>,
    private var pkMode: Boolean
) :
    RecyclerView.Adapter<RoomSeatShaderAdapter.ViewHolder>() {

    inner class ViewHolder(val binding: ItemRoomSeatShaperBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        /**
         * The binding is inflated with a null parent, so the RecyclerView plays no part in
         * inflating the item root.
         */
        val binding = ItemRoomSeatShaperBinding.inflate(LayoutInflater.from(context), null, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return plist.size
    }

    fun setPKMode(pkMode: Boolean) {
        // Returning early when the flag is unchanged avoids a full rebind of every seat.
        if (this.pkMode == pkMode) {
            return
        }
        this.pkMode = pkMode
        notifyDataSetChanged()
    }

    fun setNewData(newlist: ArrayList<MicQueue>) {
        plist = newlist
        notifyDataSetChanged()
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Skips binding a position that lies past the end of the current list, which leaves that
        // cell's views as they were.
        if (plist.size <= position) {
            return
        }
        Log.e("ytm", "shader is PK Mode:" + pkMode)
        // PK mode uses a seat box of 90 by 110 dp and normal mode one of 75 by 90 dp. Both are
        // converted to pixels and centred horizontally in the parent RelativeLayout.
        if (pkMode) {
            val layoutParams: RelativeLayout.LayoutParams =
                RelativeLayout.LayoutParams(
                    DimensionConvert.dip2px(context, 90F),
                    DimensionConvert.dip2px(context, 110F)
                )
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
            holder.binding.rlSeatNormal.layoutParams = layoutParams
        } else {
            val layoutParams: RelativeLayout.LayoutParams =
                RelativeLayout.LayoutParams(
                    DimensionConvert.dip2px(context, 75F),
                    DimensionConvert.dip2px(context, 90F)
                )
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
            holder.binding.rlSeatNormal.layoutParams = layoutParams
        }

        // Only status 1 shows a score. Any other status falls to the branch below that hides it.
        if (plist[position].status == 1) {
            // In PK mode the first seat shows no charm value
            if (position == 0 && pkMode) {
                holder.binding.charmValue.visibility = View.GONE
            } else {
                holder.binding.charmValue.visibility = View.VISIBLE
            }
            // Scores above one million show two decimals with an M suffix, so 2,500,000 becomes
            // 2.50M. Exactly 1,000,000 is not above the limit and shows as 1000.00K, and 1500
            // becomes 1.50K.
            if (plist[position].score > 1000000) {
                holder.binding.charmValue.text =
                    String.format(Locale.ENGLISH, "%.2fM", plist[position].score / 1000000.0)
            } else if (plist[position].score > 1000) {
                holder.binding.charmValue.text = String.format(
                    Locale.ENGLISH,
                    "%.2fK",
                    plist[position].score / 1000.toDouble()
                )
            } else {
                // Scores of 1000 or less print as the plain number, so 1000 shows as 1000.
                holder.binding.charmValue.text = plist[position].score.toString()
            }
        } else {
            holder.binding.charmValue.visibility = View.GONE
        }
    }
}
