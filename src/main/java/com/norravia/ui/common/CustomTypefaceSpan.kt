package com.norravia.ui.common

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

/**
 * Helper class to make it possible to use setSpan with a custom typeface
 */
class CustomTypefaceSpan(private val typeface: Typeface) : MetricAffectingSpan() {
    /**
     * Drawing and measuring must use the same typeface, or the measured widths would not match the
     * drawn text.
     */
    override fun updateDrawState(paint: TextPaint?) = applyTypeface(paint)
    override fun updateMeasureState(textPaint: TextPaint) = applyTypeface(textPaint)

    private fun applyTypeface(paint: TextPaint?) {
        paint?.apply {
            // Bold or italic from the current paint is carried over to the new typeface. A paint
            // without a typeface counts as normal style.
            val oldStyle: Int = typeface?.style ?: 0
            typeface = Typeface.create(this@CustomTypefaceSpan.typeface, oldStyle)
        }
    }
}
