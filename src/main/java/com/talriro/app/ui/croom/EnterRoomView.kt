/*
 * Shows one entrance banner per startLoad call: the name is set, one of the two decoration views
 * is shown and filled from the link, and the whole view is made visible and runs the enter_room
 * animation. When that animation ends the view is hidden again and the SVGA view is cleared, so
 * the next call starts from the same state.
 */
package com.talriro.app.ui.croom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import com.bumptech.glide.Glide
import com.talriro.app.R
import com.talriro.app.databinding.ViewEnterRoomBinding
import com.talriro.app.utils.SvgaPlayUtil
import java.net.URL

/**
 * The banner of a user entering the room with an entrance decoration: the decoration (an SVGA or a
 * picture) with the user's name on it slides in, stays, and slides out.
 */
class EnterRoomView(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {
    val binding = ViewEnterRoomBinding.inflate(LayoutInflater.from(context), this, true)

    fun startLoad(isSvga: Boolean, url: String?, nickname: String?, lev: Long, avatar: String?, cpAvatar: String?) {
        // A null or empty link shows nothing and leaves the view as it was.
        if (url.isNullOrEmpty()) return
        binding.enterBgText.text = nickname
        // Both views are switched on every call, so a picture left from an earlier banner never
        // shows under an SVGA one, or the other way round.
        if (isSvga) {
            binding.enterBgImg.visibility = View.GONE
            binding.enterBgSvga.visibility = View.VISIBLE
            SvgaPlayUtil.LoadSvgaInf(binding.enterBgSvga, context, URL(url))
        } else {
            binding.enterBgSvga.visibility = View.GONE
            binding.enterBgImg.visibility = View.VISIBLE
            Glide.with(context).load(url).into(binding.enterBgImg)
        }
        visibility = View.VISIBLE
        val anim = AnimationUtils.loadAnimation(context, R.anim.enter_room)
        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationRepeat(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                visibility = View.INVISIBLE
                binding.enterBgSvga.clear()
            }
        })
        startAnimation(anim)
    }
}
