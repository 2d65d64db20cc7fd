/*
 * Lays out radio buttons in a horizontal strip with a segmented background clipped to its outline.
 * It draws a divider before each child whose checked and enabled states match those of the child
 * to its left, and redraws whenever the group's drawable state changes.
 */
package com.norravia.ui.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RadioGroup
import app.res.DrawableIds

class OlxSegmentedRadioGroup(context: Context, attrs: AttributeSet) : RadioGroup(context, attrs) {
    init {
        // Merges children's states into the group's, so a child state change reaches
        // drawableStateChanged.
        setAddStatesFromChildren(true)
        orientation = LinearLayout.HORIZONTAL
        background =
            resources.getDrawable(DrawableIds.SEGMENTED_BACKGROUND, context.theme)
        clipToOutline = true

    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        invalidate()
    }

    override fun onDraw(canvas: Canvas?) {
        if (dividerDrawable != null && canvas != null) {
            drawDividers(canvas)
        }
    }

    private fun drawDividers(canvas: Canvas) {
        val count = childCount
        for (i in 0 until count) {
            val child = getChildAt(i)
            if (child != null && child.visibility != View.GONE && areAdjacentStatesEqual(i)) {
                val params = child.layoutParams as LayoutParams
                // Divider is 2px wide, drawn just left of the child
                val left = child.left - params.leftMargin - 2
                dividerDrawable.setBounds(
                    left,
                    paddingTop + dividerPadding,
                    left + 2,
                    height - paddingBottom - dividerPadding
                )
                dividerDrawable.draw(canvas)
            }
        }
    }

    /**
     * Index 0 never gets a divider. Two children that are not CompoundButtons compare as null and
     * count as equal. Example: checked, unchecked, unchecked gives a divider only before the third
     * child.
     */
    private fun areAdjacentStatesEqual(index: Int): Boolean =
        (childCount > index && index >= 1 && (getChildAt(index - 1) as? CompoundButton).let {
            (getChildAt(index) as? CompoundButton).let { rb ->
                it?.isChecked == rb?.isChecked && it?.isEnabled == rb?.isEnabled
            }
        })
}
