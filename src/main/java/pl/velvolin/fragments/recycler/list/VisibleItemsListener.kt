/*
 * Receives changes to a list's first visible item and visible range.
 */
package pl.velvolin.fragments.recycler.list

interface VisibleItemsListener {
    fun onFirstVisibleChanged(firstVisibleItemPosition: Int)

    fun onVisibleRangeChanged(itemCount: Int, lastVisibleItemPosition: Int)
}
