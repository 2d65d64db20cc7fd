/*
 * Draws one piece of text centered in its bounds, taking its color, size and font from a text
 * appearance style, with black and 14sp as fallbacks. The paint is built once at construction and
 * shared by draw, setAlpha and setColorFilter, so those setters change every later draw. The
 * intrinsic size is measured at the same time and is not updated by later paint changes.
 */
package com.norravia.ui.common

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.annotation.StyleRes
import androidx.core.content.res.ResourcesCompat
import app.res.StyleableIds
import kotlin.math.roundToInt

/** A drawable that draws a text centered in its bounds, styled by the given text appearance */
class TextBadgeDrawable(context: Context, private val text: CharSequence, @StyleRes res: Int) : Drawable() {

    private val intrinsicWidth: Int
    private val textPaint: Paint
    private val intrinsicHeight: Int

    init {
        textPaint = Paint(Paint.ANTI_ALIAS_FLAG)

        val typedArray = context.obtainStyledAttributes(res, StyleableIds.TextAppearance)
        textPaint.color = typedArray.getColor(StyleableIds.TextAppearance_textColor, Color.BLACK)
        textPaint.textAlign = Paint.Align.CENTER
        textPaint.textSize = typedArray.getDimension(StyleableIds.TextAppearance_textSize,
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                14.0f,
                context.resources.displayMetrics
            ))
        if (typedArray.hasValue(StyleableIds.TextAppearance_fontFamily)) {
            textPaint.typeface = ResourcesCompat.getFont(context, typedArray.getResourceId(
                StyleableIds.TextAppearance_fontFamily,
                -1
            ))
        }
        // Width is the text width plus 20dp of padding; for example, 40px of text at density 2
        // gives 80.
        intrinsicWidth = textPaint.measureText(text, 0, text.length).roundToInt() + (context.resources.displayMetrics.density * 20).toInt()
        // getFontMetricsInt(null) returns the recommended line spacing, which serves as the
        // height.
        intrinsicHeight = textPaint.getFontMetricsInt(null)
        typedArray.recycle()
    }

    override fun draw(canvas: Canvas) {
        val bounds = bounds
        val halfHeight = bounds.centerY()
        // Ascent is negative, so subtracting half of descent plus ascent moves the baseline down
        // until the glyphs sit vertically centered.
        val baselinePosition = halfHeight - ((textPaint.descent() + textPaint.ascent()) / 2)
        canvas.drawText(text,
            0,
            text.length,
            bounds.centerX().toFloat(),
            baselinePosition,
            textPaint)
    }

    override fun getIntrinsicHeight(): Int {
        return intrinsicHeight
    }

    override fun getIntrinsicWidth(): Int {
        return intrinsicWidth
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun setAlpha(alpha: Int) {
        textPaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        textPaint.colorFilter = colorFilter
    }

    companion object
}
