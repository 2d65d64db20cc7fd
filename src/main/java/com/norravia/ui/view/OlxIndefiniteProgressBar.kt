/*
 * An animated image view that picks a progress indicator drawable from an indicatorStyle attribute
 * and applies an optional tint through setAnimatedDrawable. Styles 0 to 2 map to fixed drawables.
 * Style 3 picks randomly between primary and secondary at construction and again whenever the view
 * becomes visible, but uses primary in the layout editor.
 */
package com.norravia.ui.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import app.design.core.R

class OlxIndefiniteProgressBar(context: Context, attrs: AttributeSet) :
    OlxAnimatedImageView(context, attrs) {

    private var style: Int
    private var colorStateList: ColorStateList? = null

    init {
        context.theme.obtainStyledAttributes(attrs, R.styleable.IndefiniteProgressBar, 0, 0).apply {
            style = getInt(R.styleable.IndefiniteProgressBar_indicatorStyle, 0)

            // An UnsupportedOperationException from reading the tint is treated as no tint.
            colorStateList = try {
                getColorStateList(R.styleable.IndefiniteProgressBar_indicatorTint)
            } catch (e: UnsupportedOperationException) {
                null
            }

            setAnimatedDrawable(resolveStyleColor(style), colorStateList)
            recycle()
        }
        scaleType = ImageView.ScaleType.FIT_CENTER
    }

    /**
     * Unknown style values fall back to the default indicator.
     */
    private fun resolveStyleColor(style: Int) =
        when (style) {
            0 -> R.drawable.progress_indicator_default
            1 -> R.drawable.progress_indicator_primary
            2 -> R.drawable.progress_indicator_secondary
            // Style 3 picks a random indicator each time the view becomes visible
            3 -> if (isInEditMode) R.drawable.progress_indicator_primary else styleColors.random()
            else -> R.drawable.progress_indicator_default
        }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        // Only style 3 swaps its drawable here; other styles keep the one set in init.
        if (visibility == VISIBLE && style == 3) {
            setAnimatedDrawable(styleColors.random(), colorStateList)
        }
        super.onVisibilityChanged(changedView, visibility)
    }

    companion object {
        private val styleColors: List<Int> = listOf(
            R.drawable.progress_indicator_primary,
            R.drawable.progress_indicator_secondary
        )
    }
}
