/*
 * Creates the adapter for a controller, filled with the first loaded items.
 */
package search.suggestions.controller

import android.content.Context
import search.suggestions.adapter.SuggestionsAdapter

interface AdapterFactory<T> {

    fun createAdapter(context: Context, latestParams: List<T>): SuggestionsAdapter<T>
}
