package pl.norravia.android.util

import android.view.View
import android.view.animation.AnimationUtils

/**
 * Fade in runnable - starts the view fade in animation, starts fade out
 *                    runnable on finished animation
 *
 * @param view the view for fading in
 * @param fadeOutDelay the delay between the end of the fade in and the start of the fade out
 */
internal class FadeInRunnable(private val view: View, private val fadeOutDelay: Long) : Runnable {

    /**
     * Runs the fade in animation of the given view.
     */
    override fun run() {
        val anim = AnimationUtils.loadAnimation(view.context, android.R.anim.fade_in)
        // The listener is attached before the animation starts, so its end callback, which
        // schedules the fade-out, is not missed.
        anim.setAnimationListener(FadeInListener(view, fadeOutDelay))
        view.startAnimation(anim)
        // Made visible here so a hidden view is drawn while it fades in.
        showView(view)
    }
}
