/*
 * Holds the decoded autocomplete body. Missing query or category fields become null, which steers
 * how the mapper sorts entries.
 */
package pl.norravia.data.search.autocomplete

import kotlinx.serialization.Serializable

@Serializable
class QuerySuggestionsResponse(val data: List<Data>) {

    @Serializable
    class Data(val type: String, val query: String? = null, val category: Category? = null)

    @Serializable
    class Category(val id: String, val label: String)
}
