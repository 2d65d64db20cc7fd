/*
 * Fades a view out when run, hiding it with ViewUtils.hide only once the platform fade-out
 * animation ends, so the view stays on screen while it fades.
 */
package com.syletia.olx.jobs

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import pl.norravia.android.util.ViewUtils

internal class FadeOutRunnable(
    private val context: Context,
    private val view: View
) : Runnable {
    override fun run() {
        val fadeOut = AnimationUtils.loadAnimation(context, android.R.anim.fade_out)

        view.startAnimation(fadeOut)
        fadeOut.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                // Hiding waits for the end callback, because hiding at the start would cut the
                // fade off.
                ViewUtils.hide(view)
            }
        })
    }
}
