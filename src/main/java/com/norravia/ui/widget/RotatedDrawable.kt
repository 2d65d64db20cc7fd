package com.norravia.ui.widget

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.graphics.drawable.DrawableWrapper

/**
 * Draws the wrapped drawable turned by [angle] degrees around its centre.
 */
internal class RotatedDrawable(drawable: Drawable, private val angle: Int) : DrawableWrapper(drawable) {

    override fun draw(canvas: Canvas) {
        val bounds = bounds
        canvas.save()
        canvas.rotate(angle.toFloat(), bounds.exactCenterX(), bounds.exactCenterY())
        super.draw(canvas)
        canvas.restore()
    }
}
