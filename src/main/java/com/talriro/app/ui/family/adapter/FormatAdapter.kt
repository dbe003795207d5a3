package com.talriro.app.ui.family.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talriro.app.databinding.ItemFormatBinding

/**
 * Rows pair plist[i] as key with nlist[i] as value. Only plist sets the count, so nlist needs at
 * least as many entries or binding throws.
 */
class FormatAdapter(val context: Context,val plist:ArrayList<String>,val nlist:ArrayList<String>) : RecyclerView.Adapter<FormatAdapter.ViewHolder>() {


	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
		return ViewHolder(ItemFormatBinding.inflate(LayoutInflater.from(context),null,false))
	}

	override fun getItemCount(): Int {
		return plist.size
	}

	override fun onBindViewHolder(holder: ViewHolder, position: Int) {
		holder.binding.key.setText(plist.get(position))
		holder.binding.value.setText(nlist.get(position))
	}

	inner class ViewHolder(val binding: ItemFormatBinding) : RecyclerView.ViewHolder(binding.root)
}
