/*
 * Picks a RecyclerView layout manager from the list item type and the screen width in pixels. Grid
 * items get a vertical staggered grid of up to 5 columns, while every other type gets a
 * PreCachingGridLayoutManager sized from 280dp columns and capped at 3.
 */
package pl.velvolin.fragments.recycler

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import pl.norravia.android.util.ViewUtils
import pl.norravia.android.views.recycler.PreCachingGridLayoutManager
import pl.velvolin.enums.ListItemType

class ListingTypeLayoutAndIntermediaryFactory(
    private val context: Context,
    private val listType: ListItemType
) {
    /**
     * This is read once at construction, so a later rotation needs a new factory.
     */
    private val screenWidth: Int = context.getResources().getDisplayMetrics().widthPixels

    private fun createGridLayoutManager(context: Context, screenWidth: Int): RecyclerView.LayoutManager {
        val columnWidth = ViewUtils.dpToPx(280f, context)
        // For example, at density 2 a 1080px screen and a 560px column give 1.93, which becomes 1
        // column.
        val result = screenWidth.toFloat() / columnWidth

        return PreCachingGridLayoutManager(context, result.clampToMax(3))
    }


    private fun computeGridSpanCount(screenWidth: Int): Int {
        // Screens wider than 720dp use 200dp columns. For example, 1080px at density 2 is 540dp,
        // so 150dp (300px) columns give 3.6, which becomes 3.
        var minColumnSize = if (ViewUtils.pxToDp(
                screenWidth.toFloat(),
                context
            ) > 720
        ) ViewUtils.dpToPx(200f, context) else ViewUtils.dpToPx(150f, context)
        val result = screenWidth.toFloat() / minColumnSize
        return result.clampToMax(5)
    }

    fun createLayoutManager(): RecyclerView.LayoutManager {
        if (listType == ListItemType.Grid) {
            val spanCount = computeGridSpanCount(screenWidth)
            val layoutManager =
                object : StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL) {
                    override fun supportsPredictiveItemAnimations(): Boolean {
                        return false
                    }
                }
            // Items may move between spans to fill the gaps that uneven heights leave.
            layoutManager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS
            return layoutManager
        }
        return createGridLayoutManager(context, screenWidth)
    }

    companion object {

        /**
         * Above max this returns max, and otherwise it drops the fraction.
         */
        private fun Float.clampToMax(max: Int): Int {
            return if (this > max) max else this.toInt()
        }
    }
}
