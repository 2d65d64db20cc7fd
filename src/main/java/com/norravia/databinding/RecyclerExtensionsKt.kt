/*
 * Extension functions that attach item decorations and scroll listeners to a RecyclerView. Each
 * call adds a new decoration or listener and keeps earlier ones, so repeated calls stack.
 */
@file:JvmName("RecyclerExtensionsKt")

package com.norravia.databinding

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.norravia.ui.common.BottomSpacingDecoration
import kotlin.math.roundToInt

fun RecyclerView.addItemDecorationDataBinding(itemDecoration: RecyclerView.ItemDecoration) {
    addItemDecoration(itemDecoration)
}

fun RecyclerView.addVerticalSpaceDecoration(spacingInDp: Float) {
    // The dp value is rounded to the nearest whole number before it reaches
    // BottomSpacingDecoration; for example, 7.5 becomes 8.
    addItemDecoration(BottomSpacingDecoration(spacingInDp.roundToInt()))
}

fun RecyclerView.setOnDraggingOrSettling(onDrag: View.OnClickListener) {
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // This fires for user drags and for fling settling, but not when scrolling goes idle.
            // The listener receives the RecyclerView as its view.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING)
                onDrag.onClick(recyclerView)
        }
    })
}

fun RecyclerView.setOnVerticalScrollChanged(onVerticalScrollChanged: (Int) -> Unit) {
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val scrollableHeight = recyclerView.computeVerticalScrollRange()
            val offset = recyclerView.computeVerticalScrollOffset()
            val extent = recyclerView.computeVerticalScrollExtent()
            // The sum is the bottom edge of the visible window. For example, a range of 2000, an
            // offset of 500 and an extent of 800 report 700 left to scroll.
            val scrolled = offset + extent
            // Reports the remaining scroll distance only when all metrics are positive
            if (offset > 0 && extent > 0 && scrollableHeight > 0) {
                onVerticalScrollChanged(scrollableHeight - scrolled)
            }
        }
    })
}
