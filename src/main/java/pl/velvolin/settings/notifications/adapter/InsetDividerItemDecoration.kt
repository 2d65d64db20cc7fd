/*
 * Draws the recycler_divider drawable along the bottom edge of each visible child. The line is
 * clipped by the list padding plus inset pixels on both sides.
 */
package pl.velvolin.settings.notifications.adapter

import android.content.Context
import android.graphics.Canvas
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.sirmamobile.prodavalnik.R

/**
 * A simple implementation of [RecyclerView.ItemDecoration] that draws a divider below each item,
 * inset from both sides.
 */
class InsetDividerItemDecoration(context: Context, private val inset: Int) : RecyclerView.ItemDecoration() {

    /**
     * This can be null if the resource fails to load, and in that case onDraw draws nothing.
     */
    private val divider = ContextCompat.getDrawable(context, R.drawable.recycler_divider)

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft + inset
        // For example, a width of 1080, no padding and an inset of 16 give a left of 16 and a
        // right of 1064.
        val right = parent.width - parent.paddingRight - inset

        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)

            // Children attached to a RecyclerView carry RecyclerView.LayoutParams, so this cast
            // holds for them.
            val params = child.layoutParams as RecyclerView.LayoutParams

            val top = child.bottom + params.bottomMargin
            // A missing drawable returns out of the whole method, not just this iteration.
            val bottom = top + (divider?.intrinsicHeight ?: return)

            divider.setBounds(left, top, right, bottom)
            divider.draw(canvas)
        }
    }

}
