/*
 * Adds spacing around ad list cells based on the layout type the callback returns. Holders that
 * implement SpacedItemHolder can opt out. Grid goes to staggered-grid offsets, and Compact,
 * Gallery and Job go to linear offsets; any other type leaves the rect as passed in. Both paths
 * give outer columns and edges a larger margin than inner gaps, and read every size from dimension
 * resources on each call.
 */
package pl.velvolin.app.newhomepage

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.sirmamobile.prodavalnik.R
import pl.velvolin.enums.ListItemType

class ItemSpacingDecoration(
    private val itemTypeCallback: () -> ListItemType
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Holders that do not implement SpacedItemHolder are spaced by default.
        val shouldApply = (parent.getChildViewHolder(view) as? SpacedItemHolder)
            ?.shouldApplySpacing() ?: true

        if (!shouldApply)
            return // Skip spacing for holders that opt out of it

        // The callback is read on every offset request, so the layout type is never cached here.
        when (itemTypeCallback()) {
            ListItemType.Grid -> applyGridOffsets(outRect, view, parent, state)
            ListItemType.Compact -> applyLinearOffsets(outRect, view, parent, state)
            ListItemType.Gallery -> applyLinearOffsets(outRect, view, parent, state)
            ListItemType.Job -> applyLinearOffsets(outRect, view, parent, state)
            else -> {}
        }
    }

    private fun applyGridOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val context = view.context
        val resources = context.resources
        val itemSpacingVertical = resources.getDimensionPixelSize(R.dimen.olx_grid_1)

        val layoutManager = parent.layoutManager
        // Only a StaggeredGridLayoutManager gets offsets here; with any other manager the rect is
        // left unchanged.
        if (layoutManager is StaggeredGridLayoutManager) {
            val layoutParams = view.layoutParams as? StaggeredGridLayoutManager.LayoutParams
            val position = layoutParams?.viewAdapterPosition ?: -1
            val isFullSpan = layoutParams?.isFullSpan ?: false
            val spanCount = layoutManager.spanCount
            // For example, with spanCount 2, an item laid out in span 1 is in the last column, so it
            // gets the outer right margin.
            val column = layoutParams?.spanIndex ?: position
            // When the layout params are missing, position and column are both -1, so the cell
            // gets the inner left margin.
            val left =
                if (column == 0) resources.getDimensionPixelSize(R.dimen.olx_grid_12) else resources.getDimensionPixelSize(
                    R.dimen.olx_grid_1
                )
            val right =
                if (column == spanCount - 1 || isFullSpan) {
                resources.getDimensionPixelSize(R.dimen.olx_grid_12)
            } else {
                resources.getDimensionPixelSize(R.dimen.olx_grid_1)
            }

            outRect.set(left, itemSpacingVertical, right, itemSpacingVertical)
        }
    }

    private fun applyLinearOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val context = view.context
        val resources = context.resources
        val itemPosition = parent.getChildAdapterPosition(view)

        val layoutManager = parent.layoutManager
        // A plain LinearLayoutManager counts as one column, so each item gets outer margins on
        // both sides.
        val spanCount = (layoutManager as? GridLayoutManager)?.spanCount ?: 1

        // With spanCount 2 and 5 items, position 3 is column 1. It gets the outer right margin, an
        // inner top because 3 >= 2, and an inner bottom because 3 < 4.
        val column = itemPosition % spanCount

        val left =
            if (column == 0) resources.getDimensionPixelSize(R.dimen.olx_grid_16) else resources.getDimensionPixelSize(
                R.dimen.olx_grid_4
            )
        val right =
            if (column == (spanCount - 1)) {
                resources.getDimensionPixelSize(R.dimen.olx_grid_16)
            } else {
                resources.getDimensionPixelSize(R.dimen.olx_grid_4)
            }
        val top =
            if (itemPosition < spanCount) resources.getDimensionPixelSize(R.dimen.olx_grid_16) else resources.getDimensionPixelSize(
                R.dimen.olx_grid_4
            )
        val bottom =
            if (itemPosition < state.itemCount - 1) resources.getDimensionPixelSize(R.dimen.olx_grid_4) else resources.getDimensionPixelSize(
                R.dimen.olx_grid_16
            )

        // GridLayoutManager extends LinearLayoutManager, so this covers both; a staggered grid
        // reaching this path keeps its rect untouched.
        if (layoutManager is LinearLayoutManager) {
            outRect.set(left, top, right, bottom)
        }
    }
}
