package pl.velvolin.fragments.recycler.layout

import androidx.recyclerview.widget.StaggeredGridLayoutManager

class StaggeredGridManagerDetailsProvider(manager: StaggeredGridLayoutManager) : BaseLayoutProvider<StaggeredGridLayoutManager>(manager) {
    /**
     * Sized from the span count at the time of a lookup and reallocated when it changes; both
     * arrays are reused by later lookups.
     */
    private var lastPositions: IntArray = IntArray(0)
    private var firstsPositions: IntArray = IntArray(0)

    override fun getSpanCount(): Int = layoutManager.spanCount

    override fun getFirstVisiblePosition(): Int {
        try {
            if (firstsPositions.size != getSpanCount()) firstsPositions = IntArray(getSpanCount())
            layoutManager.findFirstVisibleItemPositions(firstsPositions)
        } catch (e: Exception) {
            // the positions from the previous lookup are used
        }
        // Each span reports its own first position, and the smallest is the list's. If a lookup
        // fails, the previous values are used, and zeros before any lookup succeeds.
        return firstsPositions.minOrNull() ?: 0
    }

    override fun getLastVisiblePosition(): Int {
        try {
            if (lastPositions.size != getSpanCount()) lastPositions = IntArray(getSpanCount())
            layoutManager.findLastVisibleItemPositions(lastPositions)
        } catch (e: Exception) {
            // the positions from the previous lookup are used
        }
        // The largest per-span last position is the list's last visible one.
        return lastPositions.maxOrNull() ?: 0
    }
}
