/*
 * Reads the visible positions, span count and item count of a list's layout.
 */
package pl.velvolin.fragments.recycler.layout

interface LayoutDetailsProvider {
    fun getFirstVisiblePosition(): Int
    fun getLastVisiblePosition(): Int
    fun getSpanCount(): Int
    fun getItemCount(): Int
}
