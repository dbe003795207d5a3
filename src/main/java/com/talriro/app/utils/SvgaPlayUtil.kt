package com.talriro.app.utils

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.talriro.app.R
import java.net.URL

/**
 * Plays SVGA animations (effects, frames, badges) in SVGAImageViews and loads avatars. Loading is
 * asynchronous, so each view remembers what it was last asked to show and an animation that arrives
 * after the view was given another one (as happens in recycled rows) is dropped.
 */
object SvgaPlayUtil {

    /** Plays an animation from the app's assets. */
    fun LoadLoacalSvga(view: SVGAImageView, name: String) {
        play(view, name) { SVGAParser.shareParser().decodeFromAssets(name, it) }
    }

    /** Plays an animation from the network. */
    fun LoadSvgaInf(view: SVGAImageView, context: Context, url: URL) {
        play(view, url.toString()) { SVGAParser(context).decodeFromURL(url, it) }
    }

    /** Plays the avatar frame (headwear) that the user with this nickname wears. */
    fun LoadHeadwear(view: SVGAImageView, context: Context, url: URL, nickname: String?) {
        play(view, "$nickname@$url") { SVGAParser(context).decodeFromURL(url, it) }
    }

    fun loadAvatar(context: Context, url: String?, imageView: ImageView) {
        Glide.with(context).load(url)
            .placeholder(R.drawable.icon_default_avatar)
            .error(R.drawable.icon_default_avatar)
            .into(imageView)
    }

    private fun play(view: SVGAImageView, key: String, decode: (SVGAParser.ParseCompletion) -> Unit) {
        view.tag = key
        decode(object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                if (view.tag != key) return
                view.setImageDrawable(SVGADrawable(videoItem))
                view.startAnimation()
            }

            // A failed load leaves the view empty rather than showing an older animation.
            override fun onError() {
                if (view.tag == key) view.clear()
            }
        })
    }
}
