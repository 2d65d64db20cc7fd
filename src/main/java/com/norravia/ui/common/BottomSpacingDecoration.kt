package com.norravia.ui.common

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Bottom RecyclerView Decoration that only applies margin to items other than the last.
 *
 * @param bottomSpacing bottom margin
 */
class BottomSpacingDecoration(private val bottomSpacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        val adapter = parent.adapter
        // Without an adapter the offsets stay as the super call left them.
        if (adapter != null) {
            val itemCount = adapter.itemCount
            val adapterPosition = parent.getChildAdapterPosition(view)
            // The last item gets no spacing. A view with NO_POSITION still does unless the adapter
            // is empty.
            if (adapterPosition != itemCount - 1) {
                outRect.bottom = bottomSpacing
            }
        }
    }
}
