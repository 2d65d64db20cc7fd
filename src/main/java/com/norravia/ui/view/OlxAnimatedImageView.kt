/*
 * Runs an Animatable drawable only while the view is on screen. Setting a drawable through
 * setAnimatedDrawable and every visibility change both call updateAnimation, which checks isShown,
 * and detaching from the window stops the animation.
 */
package com.norravia.ui.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Animatable
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

/**
 * Image view that shows an animated drawable and runs it while the view is visible.
 */
open class OlxAnimatedImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    fun setAnimatedDrawable(@DrawableRes drawableRes: Int, tint: ColorStateList?) {
        // mutate gives this view its own drawable state, so the tint does not change other users
        // of the same resource; an unknown resource leaves the view unchanged.
        val drawable = ContextCompat.getDrawable(context, drawableRes)?.mutate() ?: return
        tint?.let(drawable::setTintList)
        setImageDrawable(drawable)
        updateAnimation()
    }

    override fun onVisibilityChanged(changedView: android.view.View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        updateAnimation()
    }

    override fun onDetachedFromWindow() {
        (drawable as? Animatable)?.stop()
        super.onDetachedFromWindow()
    }

    private fun updateAnimation() {
        val animatable = drawable as? Animatable ?: return
        // isShown also checks the ancestors, so hiding a parent stops the animation, and showing
        // it again restarts it.
        if (isShown) animatable.start() else animatable.stop()
    }
}
