package pl.velvolin.fragments.recycler.layout

import androidx.recyclerview.widget.StaggeredGridLayoutManager

class StaggeredGridManagerDetailsProvider(manager: StaggeredGridLayoutManager) : BaseLayoutProvider<StaggeredGridLayoutManager>(manager) {
    /**
     * Sized once, on first use, from the span count at that moment; both arrays are reused by
     * later lookups.
     */
    private val lastPositions: IntArray by lazy { IntArray(getSpanCount()) }
    private val firstsPositions: IntArray by lazy { IntArray(getSpanCount()) }

    override fun getSpanCount(): Int = layoutManager.spanCount

    override fun getFirstVisiblePosition(): Int {
        try {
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
            layoutManager.findLastVisibleItemPositions(lastPositions)
        } catch (e: Exception) {
            // the positions from the previous lookup are used
        }
        // The largest per-span last position is the list's last visible one.
        return lastPositions.maxOrNull() ?: 0
    }
}
