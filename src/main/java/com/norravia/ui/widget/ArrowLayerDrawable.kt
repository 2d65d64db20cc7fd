/*
 * Builds a two-layer drawable: a stroke shape inset on one side by the arrow's height, with a
 * rotated arrow over it. PositionAbsolute picks the inset side, rotation angle and arrow gravity.
 * On each bounds change the arrow is placed at its intrinsic size and slid along its edge by the
 * stored offset.
 */
package com.norravia.ui.widget

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.InsetDrawable
import android.graphics.drawable.LayerDrawable
import android.view.Gravity
import androidx.core.graphics.drawable.DrawableCompat
import com.norravia.ui.R

internal class ArrowLayerDrawable(context: Context, private val position: PositionAbsolute) : LayerDrawable(buildLayers(context, position)) {
    /**
     * Pixels to shift the arrow, read only in onBoundsChange.
     */
    private var offset = 0

    // Layer 1 is the rotated arrow built in buildLayers
    private val arrowDrawable: Drawable = getDrawable(1)

    fun getArrowDrawable(): Drawable {
        return arrowDrawable
    }

    /**
     * Only stores the value, so call it before bounds are set, or set them again for it to apply.
     */
    fun setOffset(size: Int) {
        this.offset = size
    }

    override fun onBoundsChange(bounds: Rect?) {
        super.onBoundsChange(bounds)

        val arrowBounds = Rect()

        // Replaces the bounds super gave the arrow layer with an intrinsic-size box placed by
        // position.arrowGravity.
        Gravity.apply(
            position.arrowGravity,
            arrowDrawable.intrinsicWidth,
            arrowDrawable.intrinsicHeight,
            bounds,
            arrowBounds
        )

        // Top and Bottom shift the arrow horizontally, Left and Right vertically; offset 12 with
        // Top moves it 12 px right.
        val offsetPair = when (position) {
            PositionAbsolute.Top, PositionAbsolute.Bottom -> {
                Pair(offset, 0)
            }
            PositionAbsolute.Left, PositionAbsolute.Right -> {
                Pair(0, offset)
            }
        }

        arrowBounds.offset(offsetPair.first, offsetPair.second)
        arrowDrawable.bounds = arrowBounds
    }

    private companion object {
        fun buildLayers(context: Context, absolutePosition: PositionAbsolute): Array<Drawable> {
            val arrowUp = context.resources.getDrawable(R.drawable.arrow_up, context.theme)
            val drawableArrow = RotatedDrawable(arrowUp, absolutePosition.arrowAngle)
            val arrowSize = arrowUp.intrinsicHeight

            val drawableArrowStroke = DrawableCompat.wrap(context.resources.getDrawable(R.drawable.arrow_stroke, context.theme))
            // For example, Top leaves arrowSize pixels free at the stroke's bottom edge.
            val arrowStrokeInsets = when (absolutePosition) {
                PositionAbsolute.Top -> Rect(0, 0, 0, arrowSize)
                PositionAbsolute.Right -> Rect(arrowSize, 0, 0, 0)
                PositionAbsolute.Bottom -> Rect(0, arrowSize, 0, 0)
                PositionAbsolute.Left -> Rect(0, 0, arrowSize, 0)
            }

            val insetDrawableArrowStroke =
                InsetDrawable(
                    drawableArrowStroke,
                    arrowStrokeInsets.left,
                    arrowStrokeInsets.top,
                    arrowStrokeInsets.right,
                    arrowStrokeInsets.bottom
                )

            // The arrow comes second, so it is drawn over the stroke and is what getDrawable(1)
            // returns.
            val drawables: Array<Drawable> = arrayOf(
                insetDrawableArrowStroke,
                drawableArrow
            )
            return drawables
        }
    }
}
