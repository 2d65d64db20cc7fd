/*
 * Clips everything an image view draws to a rounded rectangle, with the corner radius read from an
 * XML attribute and the clip path rebuilt on each draw.
 */
package com.norravia.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import app.res.StyleableIds

class OlxRoundedCornerImageView(context: Context, attrs: AttributeSet?) :
    AppCompatImageView(context, attrs) {

    private val roundRectPath = Path()
    /**
     * Sized from width and height at first access, during the first draw, and not recomputed
     * afterwards.
     */
    private val rect by lazy { RectF(0f, 0f, width.toFloat(), height.toFloat()) }
    private val cornerRadius: Float

    init {
        val ta =
            context.theme.obtainStyledAttributes(
                attrs,
                StyleableIds.OlxRoundedCornerImageView,
                0,
                0
            )
        // Defaults to 0, which gives square corners.
        cornerRadius = ta.getDimensionPixelSize(StyleableIds.CornerRadius, 0).toFloat()
        ta.recycle()
    }

    override fun draw(canvas: Canvas) {
        roundRectPath.reset()
        roundRectPath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW)
        // Clipping before super.draw also covers the background.
        canvas.clipPath(roundRectPath)
        super.draw(canvas)
    }
}
