/*
 * Splits an autocomplete response into text and category suggestions, with each list keeping the
 * response order. The use case runs it on every successful fetch.
 */
package pl.norravia.data.search.autocomplete

import pl.velvolin.data.CategorySuggestion
import pl.velvolin.data.QuerySuggestions

object QuerySuggestionMapper {
    fun mapToModel(response: QuerySuggestionsResponse): QuerySuggestions {
        val textSuggestions = ArrayList<String>()
        val categorySuggestions = ArrayList<CategorySuggestion>()
        response.data.forEach {
            // Whether a category is present decides the branch, and a missing query becomes an
            // empty string in either branch.
            if (it.category != null) {
                categorySuggestions.add(
                    CategorySuggestion(
                        it.query.orEmpty(),
                        CategorySuggestion.Category(it.category.id, it.category.label, it.type)
                    )
                )
            } else {
                textSuggestions.add(it.query.orEmpty())
            }
        }
        return QuerySuggestions(textSuggestions, categorySuggestions)
    }
}
