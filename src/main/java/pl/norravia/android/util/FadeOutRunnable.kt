package pl.norravia.android.util

import android.view.View
import android.view.animation.AnimationUtils

/**
 * Fade out runnable - starts the view fade out animation, sets animation
 *                     ending listener.
 *
 * @param view the view for fading out
 */
class FadeOutRunnable(private val view: View) : Runnable {

    /**
     * Start the fade out animation and set animation ending handler.
     */
    override fun run() {
        val anim = AnimationUtils.loadAnimation(view.context, android.R.anim.fade_out)
        view.startAnimation(anim)
        // The listener turns the view GONE once the fade-out finishes, which ends the fade cycle.
        anim.setAnimationListener(FadeOutListener(view))
    }
}
