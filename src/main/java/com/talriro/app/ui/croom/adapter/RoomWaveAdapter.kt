/*
 * Shows a speaking-wave animation in a fixed number of cells. A cell plays a bundled SVGA file
 * when it is bound while the latest volume report holds at least one speaker.
 */
package com.talriro.app.ui.croom.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talriro.app.databinding.ItemRoomWaveBinding
import com.talriro.app.utils.SvgaPlayUtil
import io.agora.rtc2.IRtcEngineEventHandler

/**
 * size alone sets the cell count and does not depend on the length of the speakers array.
 */
class RoomWaveAdapter(
    val context: Context,
    var size: Int,
    var speakers: Array<IRtcEngineEventHandler.AudioVolumeInfo>
) : RecyclerView.Adapter<RoomWaveAdapter.ViewHolder>() {

    inner class ViewHolder(val binding: ItemRoomWaveBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemRoomWaveBinding.inflate(LayoutInflater.from(context), null, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return size
    }

    /**
     * Swaps in the whole volume array but rebinds only the given cell. Other cells are not rebound
     * by this call.
     */
    fun setNewData(position: Int, speaker: Array<IRtcEngineEventHandler.AudioVolumeInfo>) {
        speakers = speaker
        notifyItemChanged(position)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // An empty array leaves the cell's views untouched.
        if (speakers.isNotEmpty()) {
            holder.binding.wave.visibility = View.VISIBLE
            SvgaPlayUtil.LoadLoacalSvga(holder.binding.wave, "micspeak.svga")
        }
    }
}
