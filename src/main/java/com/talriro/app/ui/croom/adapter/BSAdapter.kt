/*
 * Shows a grid or list of images from plist, with optional captions from nlist at the same index.
 * In scale mode each image is loaded as a bitmap into a CustomTarget, and Palette then paints the
 * row background in the image's dominant colour. Otherwise Glide loads straight into the icon with
 * an avatar placeholder. Each ViewHolder remembers its current target so a recycled row cancels
 * the old load and ignores late palette results. Row taps report the bound position through the
 * listener set by setCallbackListener.
 */
package com.talriro.app.ui.croom.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.palette.graphics.Palette
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.talriro.app.R
import com.talriro.app.databinding.ItemBsBinding
import com.talriro.app.netease.NeteaseUtil

class BSAdapter(private val context:Context, val plist:ArrayList<String>,
                val nlist:ArrayList<String>, val scale:Boolean
) : RecyclerView.Adapter<BSAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemBsBinding.inflate(LayoutInflater.from(context),parent,false))
    }

    override fun getItemCount(): Int {
        return plist.size
    }
    /**
     * Optional; taps do nothing until setCallbackListener has been called.
     */
    private var listener: NeteaseUtil.ObjectCallback<Int>? = null

    fun setCallbackListener(plistener: NeteaseUtil.ObjectCallback<Int>) {
        listener = plistener
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Scale mode hides the caption here, but the nlist check below can make it visible again
        // by setting text only when nlist is non-empty.
        if (scale) {
            holder.binding.icon.scaleType = ImageView.ScaleType.FIT_CENTER
            holder.binding.title.visibility = View.GONE
            try {
                // Cancels the request still tied to this recycled holder so an earlier image
                // cannot land on the new row.
                holder.target?.let { Glide.with(context).clear(it) }
                holder.target = Glide.with(context).asBitmap().load(plist[position]).into(object : CustomTarget<Bitmap?>() {
                    override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap?>?) {
                        holder.binding.icon.setImageBitmap(bitmap)
                        val builder = Palette.from(bitmap)
                        // Tint the item background with the image's dominant colour
                        builder.generate { palette ->
                            if (holder.target !== this) return@generate
                            val vibrant = palette!!.vibrantSwatch
                            val dominant = palette.dominantSwatch
                            // The background is replaced only when both swatches exist; otherwise
                            // the row keeps whatever background it already had.
                            if (vibrant != null && dominant != null) {
                                val drawable = GradientDrawable()
                                // Masking removes alpha, so rgb 0xFF336699 becomes "#336699" and
                                // parses back as an opaque colour.
                                val dominantColor = String.format("#%06X",
                                    (0xFFFFFF and dominant.rgb))
                                // Both gradient stops use the same colour, so the linear gradient
                                // is a solid fill.
                                drawable.setColors(intArrayOf(
                                    Color.parseColor(dominantColor),
                                    Color.parseColor(dominantColor)
                                ))
                                drawable.orientation = GradientDrawable.Orientation.LEFT_RIGHT
                                drawable.gradientType = GradientDrawable.LINEAR_GRADIENT
                                holder.binding.root.background = drawable
                            }
                        }
                    }

                    // Called when Glide clears the target, for example on the clear call above, so
                    // the icon falls back to the default banner.
                    override fun onLoadCleared(placeholder: Drawable?) {
                        holder.binding.icon.setImageResource(R.drawable.default_banner)
                    }
                })
            }catch (e:java.lang.Exception){}
        } else {
            try {
                Glide.with(context).load(plist[position])
                    .placeholder(R.drawable.icon_default_avatar).into(holder.binding.icon)
            }catch (e:java.lang.Exception){}
        }
        // A non-empty nlist is indexed by the same position as plist, so it needs at least as many
        // entries.
        if(nlist.size > 0) {
            holder.binding.title.text=nlist[position]
        }else holder.binding.title.visibility = View.GONE

        // Passes the position captured at bind time to the listener.
        holder.binding.root.setOnClickListener {
            listener?.apply {
                this.onBack(position)
            }

        }
    }

    /**
     * Null until the first scale-mode bind; replaced on each later one.
     */
    inner class ViewHolder(val binding: ItemBsBinding) : RecyclerView.ViewHolder(binding.root) {
        var target: CustomTarget<Bitmap?>? = null
    }
}
