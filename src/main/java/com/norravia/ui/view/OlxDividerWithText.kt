/*
 * Draws the TextView's text with a 1dp horizontal line in a theme colour beside it. super draws
 * the text first, then the line rectangles are drawn over the same canvas. Gravity decides the
 * layout: at start the line follows the text, at end it precedes it, and otherwise it runs on both
 * sides of centred text. A 16dp gap separates line and text unless the text is empty.
 */
package com.norravia.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView
import androidx.annotation.ColorInt
import app.design.core.R

class OlxDividerWithText(context: Context, attrs: AttributeSet) : TextView(context, attrs) {

    /**
     * Read once from the theme in init; falls back to white when the attribute is absent.
     */
    @ColorInt private val dividerColor: Int

    init {
        context.theme.obtainStyledAttributes(attrs, R.styleable.Theme, 0, 0).apply {
            dividerColor = getColor(R.styleable.Theme_dividerColor, Color.WHITE)
            recycle()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Reuses the TextView's own paint, so measureText below uses the text's actual size and
        // typeface.
        with(paint) {
            color = dividerColor

            // Divider
            val centerY = (height + paddingTop - paddingBottom) / 2f
            val start = paddingStart
            val end = width - paddingEnd
            val bottom = centerY + 1 * resources.displayMetrics.density
            // Text positioning
            val centerX = (width + paddingStart - paddingEnd) / 2f
            // Empty text measures 0, which also makes spacing 0, so the line covers the full
            // content width.
            val textWidth = measureText(text.toString()).toInt()
            val offset = textWidth / 2
            val spacing =
                if (textWidth == 0) 0f else 16 * resources.displayMetrics.density

            // START is checked first. In the centred case with width 300, no padding, text 100
            // wide and density 2, spacing is 32 and centerX 150, so the lines span 0..68 and
            // 232..300.
            when {
                (gravity and Gravity.START) == Gravity.START -> {
                    canvas.drawRect(
                        start + textWidth + spacing,
                        centerY,
                        end.toFloat(),
                        bottom,
                        this
                    )
                }
                (gravity and Gravity.END) == Gravity.END -> {
                    canvas.drawRect(
                        start.toFloat(),
                        centerY,
                        end - textWidth - spacing,
                        bottom,
                        this
                    )
                }
                else -> {
                    canvas.drawRect(
                        start.toFloat(),
                        centerY,
                        centerX - offset - spacing,
                        bottom,
                        this
                    )
                    canvas.drawRect(
                        centerX + offset + spacing,
                        centerY,
                        end.toFloat(),
                        bottom,
                        this
                    )
                }
            }
        }

    }

}
