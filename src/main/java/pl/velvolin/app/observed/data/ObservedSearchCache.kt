/*
 * Holds the observed searches loaded so far, keyed by id in insertion order, together with the
 * next-page key. A new data source can then replay them without a network call.
 */
package pl.velvolin.app.observed.data

import pl.velvolin.data.openapi.ObservedSearch

class ObservedSearchCache {
    private val _data = LinkedHashMap<String, ObservedSearch>()
    val observedSearches: List<ObservedSearch>
        get() = _data.values.toList()
    var nextPage: String? = null
        private set

    val isNotEmpty: Boolean
        get() = _data.isNotEmpty()

    /**
     * When replace is false the page is appended. A repeated id keeps its original position but
     * takes the new value. nextPage is always overwritten, even with null.
     */
    fun replaceAll(result: List<ObservedSearch>, nextPage: String?, replace: Boolean) {
        if (replace) clear()
        this.nextPage = nextPage
        _data.putAll(result.map { it.id to it })
    }

    fun clear() {
        _data.clear()
    }

    fun remove(id: String): ObservedSearch? {
        return _data.remove(id)
    }
}
