/*
 * Wraps Glide loads into an ImageView; loadAvatar adds a default-avatar placeholder and a 150 by
 * 150 pixel size. Both methods ignore any exception thrown while starting the load.
 */
package com.talriro.app.utils

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.talriro.app.R

class GlideUtil {
    companion object{
        fun loadAvatar(context: Context, url: String, view: ImageView){
            try {
                Glide.with(context)
                    .load(url)
                    .placeholder(R.drawable.icon_default_avatar)
                    .override(150,150)
                    .into(view)
            }catch (_: Exception){}
        }

        fun loadImg(context: Context, url: String, view: ImageView){
            try {
                Glide.with(context)
                    .load(url)
                    .into(view)
            }catch (_: Exception){}
        }
    }
}
