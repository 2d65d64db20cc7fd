/*
 * Reads the first and last visible positions from a linear manager and reports a single span. The
 * class is open so the grid provider can override the span count.
 */
package pl.velvolin.fragments.recycler.layout

import androidx.recyclerview.widget.LinearLayoutManager

open class LinearLayoutProvider<T : LinearLayoutManager>(manager: T) : BaseLayoutProvider<T>(manager) {
    override fun getSpanCount(): Int = 1

    override fun getFirstVisiblePosition(): Int = layoutManager.findFirstVisibleItemPosition()

    override fun getLastVisiblePosition(): Int = layoutManager.findLastVisibleItemPosition()
}
