/*
 * Fades a view in when run: starts the platform fade-in animation on it, then calls
 * ViewUtils.applyVisibility on the same view.
 */
package com.syletia.olx.jobs

import android.content.Context
import android.view.View
import android.view.animation.AnimationUtils
import pl.norravia.android.util.ViewUtils

internal class FadeInRunnable(private val context: Context, private val view: View) : Runnable {
    override fun run() {
        view.startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in))
        ViewUtils.applyVisibility(view)
    }
}
