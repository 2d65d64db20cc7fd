package com.norravia.ui.common

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing RecyclerView Decoration that only applies margin to items other than the last.
 *
 * @param bottomSpacing bottom margin
 * @param rightSpacing right margin
 */
class SpacingItemDecoration(private val bottomSpacing: Int? = null, private val rightSpacing: Int? = null) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        val adapter = parent.adapter
        if (adapter != null) {
            val itemCount = adapter.itemCount
            val adapterPosition = parent.getChildAdapterPosition(view)
            // A view that is being removed reports NO_POSITION (-1). It still gets spacing unless
            // the adapter is empty.
            if (adapterPosition != itemCount - 1) {
                // A null spacing leaves that edge as the super call set it.
                bottomSpacing?.let { outRect.bottom = bottomSpacing }
                rightSpacing?.let { outRect.right = rightSpacing }
            }
        }
    }
}
