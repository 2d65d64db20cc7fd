/*
 * Adds a callback for an accepted query to the standard query text listener.
 */
package search.suggestions.listener

import androidx.appcompat.widget.SearchView

interface QueryListener : SearchView.OnQueryTextListener {

    fun onQueryTextAccepted(query: String?): Boolean
}
