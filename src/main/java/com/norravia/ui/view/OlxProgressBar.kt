/*
 * A progress bar that, when showPercentText is true, draws a percentage label after super draws
 * the bar. The label paint is 12sp in a bundled font and is created on first use. The label sits
 * inside the end of the filled part in progressColor when it fits, and otherwise just past the
 * fill in textColor.
 */
package com.norravia.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.ProgressBar
import androidx.annotation.ColorInt
import androidx.core.content.res.ResourcesCompat
import app.design.core.R

class OlxProgressBar(context: Context, attrs: AttributeSet) : ProgressBar(
    context, attrs, R.attr.progressBarStyle
) {

    /**
     * Lazy, so the paint and font are never created when percent text is off.
     */
    private val textPaintDelegate = lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = 12f * resources.displayMetrics.scaledDensity
            typeface = ResourcesCompat.getFont(context, R.font.progress_text)
        }
    }

    @ColorInt
    private val progressColor: Int

    @ColorInt
    private val textColor: Int
    private val showPercentText: Boolean

    private val textPaint by textPaintDelegate

    init {
        context.theme.obtainStyledAttributes(attrs, R.styleable.OlxProgressBar, 0, 0).apply {
            // Colour of the label when it sits inside the filled part.
            progressColor = getColor(R.styleable.OlxProgressBar_progressTextColor, Color.WHITE)
            textColor = getColor(R.styleable.OlxProgressBar_textColor, Color.BLACK)
            showPercentText = getBoolean(R.styleable.OlxProgressBar_showPercentText, true)
            recycle()
        }
    }

    private fun drawPercentText(canvas: Canvas) {
        // Integer division truncates; progress 37 of max 200 shows 18%.
        val text = String.format("%d%%", progress * 100 / max)
        val textWidth = textPaint.measureText(text)
        val defaultOffset = 8 * resources.displayMetrics.density
        // Filled width in pixels; for example, content width 300, max 100 and progress 40 give
        // 120.
        val progressWidth =
            if (progress == 0) 0f else ((width - paddingStart - paddingEnd) / max.toFloat()) * progress
        val textStart: Float
        // With textWidth 30 and an offset of 16 (density 2), a fill of 120 is at least 46. The
        // label then goes inside, starting at 120 + paddingStart - 46.
        if (progressWidth < (textWidth + defaultOffset)) {
            textPaint.color = textColor
            textStart = progressWidth + paddingStart + defaultOffset
        } else {
            textPaint.color = progressColor
            textStart = progressWidth + paddingStart - textWidth - defaultOffset
        }
        // Vertically centres the text: half the height minus the average of descent and ascent.
        canvas.drawText(
            text,
            textStart,
            height / 2.0f - (textPaint.descent() + textPaint.ascent()) / 2,
            textPaint
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (showPercentText) drawPercentText(canvas)
    }
}
