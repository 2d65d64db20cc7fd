package pl.norravia.android.util

import android.view.View
import android.view.animation.Animation

/**
 * Fade in listener - posts the fade out runnable when the fade in animation ends.
 *
 * @param view the view for animation
 * @param fadeOutDelay the delay between end of animation and start of fade out
 */
internal class FadeInListener(private val view: View, private val fadeOutDelay: Long) :
        Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation) {
    }

    override fun onAnimationEnd(animation: Animation) {
        // The delay counts from the end of the fade-in, not from the first post.
        view.postDelayed(FadeOutRunnable(view), fadeOutDelay)
    }

    override fun onAnimationRepeat(animation: Animation) {
    }
}
