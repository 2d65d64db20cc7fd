/*
 * Lets a SearchViewHost drive an OlxCustomSearchView. The context comes from the view, and
 * bindAdapter passes the adapter and label provider to the view's setAdapter. The init block
 * installs one QueryListener that forwards accepted, submitted and changed text to the host's
 * listener. It returns false when the host has none.
 */
package pl.velvolin.helpers.suggestions

import android.content.Context
import search.suggestions.adapter.SuggestionsAdapter
import search.suggestions.listener.QueryListener
import search.view.SearchViewHost

class SearchViewBridge<T>(private val searchView: OlxCustomSearchView<T>) : SearchViewHost<T>() {


    override fun getContext(): Context {
        return searchView.context
    }

    /**
     * A provider returning String fits where the view expects one returning String?.
     */
    override fun bindAdapter(adapter: SuggestionsAdapter<T>, labelProvider: ((T) -> String)?) {
        searchView.setAdapter(adapter, labelProvider)
    }

    init {
        // getQueryListener is called at each callback, not captured here, so a listener the host
        // sets after construction is still reached.
        searchView.setQueryTextListener(object : QueryListener {
            override fun onQueryTextAccepted(query: String?): Boolean {
                return getQueryListener()?.onQueryTextAccepted(query)
                        ?: false
            }

            override fun onQueryTextSubmit(query: String?): Boolean {
                return getQueryListener()?.onQueryTextSubmit(query)
                        ?: false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                return getQueryListener()?.onQueryTextChange(newText)
                        ?: false
            }
        })
    }
}
