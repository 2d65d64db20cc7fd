/*
 * Receives the items that a search task has loaded.
 */
package search.suggestions.listener

interface ResultListener<T> {

    fun onItemsLoaded(items: List<T>)
}
