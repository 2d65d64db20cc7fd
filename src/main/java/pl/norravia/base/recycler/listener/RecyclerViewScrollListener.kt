/*
 * Turns a list's scroll callbacks into two events for a subclass. A new first visible position is
 * reported once per change. On a downward scroll, a request for more comes once the last visible
 * item is within five of the end. Positions come from the given layout manager, read as linear or
 * staggered; any other gives NO_POSITION and so no events.
 */
package pl.norravia.base.recycler.listener

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Follows a list's scrolling: reports the first visible position as it changes, and asks for more
 * when the last items come into view.
 */
abstract class RecyclerViewScrollListener(
    private val layoutManager: RecyclerView.LayoutManager
) : RecyclerView.OnScrollListener() {

    /**
     * Starts at NO_POSITION, so the first real position is always reported.
     */
    private var lastFirstVisible = RecyclerView.NO_POSITION

    abstract fun onPositionChanged(firstVisibleItem: Int)

    abstract fun onLoadMore()

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val firstVisible = findFirstVisible()
        if (firstVisible != RecyclerView.NO_POSITION && firstVisible != lastFirstVisible) {
            lastFirstVisible = firstVisible
            onPositionChanged(firstVisible)
        }
        // Only a downward scroll can reach the end of the list.
        if (dy > 0) {
            val lastVisible = findLastVisible()
            // With 20 items and the last visible at 15, 15 + 5 >= 20 calls onLoadMore, and again
            // on each downward scroll while this holds.
            if (lastVisible != RecyclerView.NO_POSITION && lastVisible + VISIBLE_THRESHOLD >= layoutManager.itemCount) {
                onLoadMore()
            }
        }
    }

    /**
     * A staggered grid reports one first position per span; the smallest is taken.
     */
    private fun findFirstVisible(): Int = when (val lm = layoutManager) {
        is LinearLayoutManager -> lm.findFirstVisibleItemPosition()
        is StaggeredGridLayoutManager -> lm.findFirstVisibleItemPositions(null).minOrNull() ?: RecyclerView.NO_POSITION
        else -> RecyclerView.NO_POSITION
    }

    private fun findLastVisible(): Int = when (val lm = layoutManager) {
        is LinearLayoutManager -> lm.findLastVisibleItemPosition()
        is StaggeredGridLayoutManager -> lm.findLastVisibleItemPositions(null).maxOrNull() ?: RecyclerView.NO_POSITION
        else -> RecyclerView.NO_POSITION
    }

    companion object {
        private const val VISIBLE_THRESHOLD = 5
    }
}
