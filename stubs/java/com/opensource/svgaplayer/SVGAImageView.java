// Stand-in for the SVGA player's com.opensource.svgaplayer.SVGAImageView (an SVGA animation renderer, not served):
// an ImageView that layouts inflate; it shows the drawable it is given but plays no frames.
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Starts the animation of the SVGADrawable shown; with no renderer it only redraws the view. */
    public void startAnimation() {
        invalidate();
    }

    /** Stops and removes the animation shown. */
    public void clear() {
        setImageDrawable(null);
    }
}
