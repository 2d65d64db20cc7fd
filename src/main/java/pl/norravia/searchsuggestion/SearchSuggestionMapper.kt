/*
 * Builds display-ready search parameters by wrapping the first case-insensitive match of the typed
 * text in bold tags. Category suggestions are mapped this way, with the query trimmed only for
 * highlighting.
 */
package pl.norravia.searchsuggestion

import pl.velvolin.data.CategorySuggestion
import pl.velvolin.data.SearchParam
import pl.velvolin.data.SuggestionCategoryData

fun highlightMatch(value: String, query: String): String {

    val matchStartIndex = value.indexOf(query, ignoreCase = true)
    if (matchStartIndex == -1) return value

    // The slice keeps the value's own casing: "Shoes" with "sho" gives "<b>Sho</b>es".
    val matchEndIndex = matchStartIndex + query.length

    return value.substring(0, matchStartIndex) +
        "<b>" +
        value.substring(matchStartIndex, matchEndIndex) +
        "</b>" +
        value.substring(matchEndIndex)
}

fun CategorySuggestion.mapToSearchParam(
    originalQuery: String,
    index: Int
) = SearchParam(
    query,
    highlightMatch(query, originalQuery.trim()),
    originalQuery,
    categoryData = SuggestionCategoryData(
        category.categoryId,
        category.categoryLabel,
    ),
    position = index,
    label = category.categoryLabel
)
