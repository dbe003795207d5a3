/*
 * Shows a list of small images from URL strings and reports taps by row position through an
 * optional callback installed with setListener.
 */
package com.talriro.app.ui.user.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.talriro.app.R
import com.talriro.app.databinding.ItemSimplePicBinding
import com.talriro.app.netease.NeteaseUtil
import com.talriro.app.utils.DimensionConvert

class SimpleImgAdapter(
    private val context: Context,
    val plist: ArrayList<String>,
) :
    RecyclerView.Adapter<SimpleImgAdapter.ViewHolder>() {

    /**
     * Stays null until setListener is called, so taps before that do nothing.
     */
    private var clickListener: NeteaseUtil.ObjectCallback<Int>? = null
    inner class ViewHolder(val binding: ItemSimplePicBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemSimplePicBinding.inflate(LayoutInflater.from(context), null, false))
    }

    override fun getItemCount(): Int {
        return plist.size
    }

    fun setListener(plistener: NeteaseUtil.ObjectCallback<Int>) {
        clickListener = plistener
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val url = plist[position]
        var newurl = url
        // Animated .svga URLs are swapped for a .png path, so a/gift.svga becomes a/gift.png.
        // replace changes every occurrence of .svga in the string, not only the suffix.
        if (url.endsWith(".svga")) {
            newurl = url.replace(".svga", ".png")
        }
        try {
            // Images are decoded at 60dp square converted to pixels and bypass the memory cache.
            // Exceptions thrown while starting the load are swallowed.
            Glide.with(context).load(newurl)
                .override(
                    DimensionConvert.dip2px(context, 60f),
                    DimensionConvert.dip2px(context, 60f)
                )
                .skipMemoryCache(true)
                .placeholder(R.drawable.icon_default_avatar).into(holder.binding.pic)
        } catch (_: Exception) {
        }
        holder.binding.pic.setOnClickListener {
            // Passes the position captured when this row was bound.
            clickListener?.onBack(position)
        }
    }
}
