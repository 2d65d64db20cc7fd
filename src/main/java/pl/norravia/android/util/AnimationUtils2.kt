/*
 * Fades a view in from transparent over duration ms and keeps it opaque afterwards.
 */
package pl.norravia.android.util

import android.view.View
import android.view.animation.AlphaAnimation

fun fadeIn(view: View, duration: Long) {
    val animation = AlphaAnimation(0f, 1f)
    animation.duration = duration
    animation.fillAfter = true
    view.startAnimation(animation)
}
