/*
 * Each get() call asks the fragment for its current layout manager.
 */
package pl.norravia.searchresult

internal class ViewStateRestoredLayoutManager(private val receiver: SearchResultFragment) {
    fun get() = receiver.peekLayoutManager()
}
