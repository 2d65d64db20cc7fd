/*
 * Connects suggestion search to a SearchViewHost. Each change to the query text starts a search,
 * and the adapter is bound to the host together with an optional label function.
 */
package search.suggestions.controller

import search.suggestions.adapter.SuggestionsAdapter
import search.suggestions.listener.QueryListener
import search.view.SearchViewHost

open class SearchViewController<T>(private val searchView: SearchViewHost<T>, taskFactory: TaskFactory<T>, adapterFactory: AdapterFactory<T>) : SuggestionsController<T>(searchView.getContext(), taskFactory, adapterFactory) {

    private var labelProvider: ((T) -> String)? = null

    init {
        searchView.setQueryListener(object: QueryListener {
            override fun onQueryTextChange(newText: String): Boolean {
                search(newText)
                return true
            }

            override fun onQueryTextAccepted(query: String?): Boolean {
                return false
            }

            // Returning false leaves submitted queries to the search view's own handling.
            override fun onQueryTextSubmit(query: String?): Boolean {
                return false
            }
        })
    }

    override fun attachAdapter(adapter: SuggestionsAdapter<T>) {
        searchView.bindAdapter(adapter, labelProvider)
    }

    /**
     * The provider is read only when the adapter is first attached. Set it before the first
     * results arrive, because later changes do not reach an adapter that is already bound.
     */
    fun setLabelProvider(labelProvider: ((T) -> String)?) {
        this.labelProvider = labelProvider
    }
}
