/*
 * Scroll listener that asks a layout detail provider for the visible positions and item count on
 * each scroll. It notifies a listener only when these change. The last seen values start at zero,
 * so a first scroll with position zero at the top reports no first-visible change.
 */
package pl.velvolin.fragments.recycler.list

import androidx.recyclerview.widget.RecyclerView
import pl.velvolin.fragments.recycler.layout.LayoutDetailsProvider

class VisibleItemsScrollListener(private val mProvider: LayoutDetailsProvider,
                                 private val mItemChangeListener: VisibleItemsListener) : RecyclerView.OnScrollListener() {
    private var firstVisiblePosition = 0
    private var lastVisiblePosition = 0
    private var itemCount = 0

    private fun notifyFirstVisibleChanged(firstVisiblePosition: Int) {
        mItemChangeListener.onFirstVisibleChanged(firstVisiblePosition)
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val firstPosition = mProvider.getFirstVisiblePosition()
        if (firstVisiblePosition != firstPosition) {
            firstVisiblePosition = firstPosition
            notifyFirstVisibleChanged(firstPosition)
        }
        val adapterCount = mProvider.getItemCount()
        val lastPosition = mProvider.getLastVisiblePosition()
        // Item count and last position are checked together and both stored before the callback.
        // For example, 20 items with last position 5 notifies once, and a repeat of 20 and 5
        // notifies nothing.
        val anyPositionChange = itemCount != adapterCount || (lastVisiblePosition != lastPosition)
        itemCount = adapterCount
        lastVisiblePosition = lastPosition
        if (anyPositionChange) {
            mItemChangeListener.onVisibleRangeChanged(itemCount, lastVisiblePosition)
        }

    }
}
