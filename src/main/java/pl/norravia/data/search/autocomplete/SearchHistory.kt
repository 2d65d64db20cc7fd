/*
 * Returns saved search queries from the shared history storage, read with the held context. The
 * class and method are open to overriding.
 */
package pl.norravia.data.search.autocomplete

import android.content.Context
import pl.velvolin.helpers.storage.HistoryStorage

open class SearchHistory(private val context: Context) {
    open fun getHistory(): List<String> = HistoryStorage.instance.getSearchHistoryCopy(context)
}
