package com.talriro.app.ui.croom

import android.view.View
import android.view.animation.Animation

/**
 * Takes a big-win flag off the room's flag column once its animation has run.
 */
class BigWinAnimationListener(
    private val anim: Animation,
    private val activity: BaseRoomActivity,
    private val flagView: View
) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {
    }

    override fun onAnimationEnd(animation: Animation?) {
        anim.cancel()
        // The animation ends inside a draw pass, so the removal is posted.
        activity.binding.flagView.post { activity.binding.flagView.removeView(flagView) }
    }

    override fun onAnimationRepeat(animation: Animation?) {
    }
}
