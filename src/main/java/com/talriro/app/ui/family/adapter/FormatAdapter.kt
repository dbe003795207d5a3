package com.talriro.app.ui.family.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talriro.app.databinding.ItemFormatBinding

/**
 * Rows pair keys[i] as key with values[i] as value. Only keys sets the count, so values needs at
 * least as many entries or binding throws.
 */
class FormatAdapter(val context: Context,val keys:ArrayList<String>,val values:ArrayList<String>) : RecyclerView.Adapter<FormatAdapter.ViewHolder>() {


	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
		return ViewHolder(ItemFormatBinding.inflate(LayoutInflater.from(context),null,false))
	}

	override fun getItemCount(): Int {
		return keys.size
	}

	override fun onBindViewHolder(holder: ViewHolder, position: Int) {
		holder.binding.key.setText(keys.get(position))
		holder.binding.value.setText(values.get(position))
	}

	inner class ViewHolder(val binding: ItemFormatBinding) : RecyclerView.ViewHolder(binding.root)
}
