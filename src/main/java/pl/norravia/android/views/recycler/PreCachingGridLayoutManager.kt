package pl.norravia.android.views.recycler

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Grid layout manager that lays out one extra screen height of rows ahead of the visible ones, so
 * their images start loading before they scroll into view.
 */
class PreCachingGridLayoutManager(context: Context, spanCount: Int) : GridLayoutManager(context, spanCount) {

    private val extraLayoutSpace: Int = context.resources.displayMetrics.heightPixels

    override fun calculateExtraLayoutSpace(state: RecyclerView.State, extraLayoutSpace: IntArray) {
        extraLayoutSpace[0] = this.extraLayoutSpace
        extraLayoutSpace[1] = this.extraLayoutSpace
    }
}
