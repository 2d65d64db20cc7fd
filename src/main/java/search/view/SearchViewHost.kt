/*
 * Describes the view that shows suggestions: it binds the adapter, supplies a context, and stores
 * the query listener that subclasses read back to forward text events.
 */
package search.view

import android.content.Context
import search.suggestions.adapter.SuggestionsAdapter
import search.suggestions.listener.QueryListener

abstract class SearchViewHost<T> {

    abstract fun bindAdapter(adapter: SuggestionsAdapter<T>, labelProvider: ((T) -> String)?)

    abstract fun getContext(): Context

    private var listener: QueryListener? = null

    protected fun getQueryListener(): QueryListener? = listener

    fun setQueryListener(queryListener: QueryListener?) {
        listener = queryListener
    }
}
