package pl.norravia.android.util

import android.view.View
import android.view.animation.Animation

/**
 * Fade out listener - handles the ending of fade out animation.
 *
 * @param view the view for animation
 */
class FadeOutListener(private val view: View) : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation) {
    }

    /**
     * Handles the end of animation - set the view visibility to gone.
     */
    override fun onAnimationEnd(animation: Animation) {
        // GONE rather than INVISIBLE, so the view also gives up its layout space.
        hideView(view)
    }

    override fun onAnimationRepeat(animation: Animation) {
    }
}
