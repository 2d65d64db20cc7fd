/*
 * Pairs text query suggestions with category suggestions. The data counts as valid when either
 * list has at least one entry.
 */
package pl.velvolin.data

class QuerySuggestions(
    val querySuggestions: List<String>,
    val categorySuggestions: List<CategorySuggestion>) {

    fun isDataValid(): Boolean {
        return querySuggestions.isNotEmpty() || categorySuggestions.isNotEmpty()
    }

    companion object {
        const val POPULAR_QUERY_TYPE = "popular_query"
        const val POPULAR_CATEGORY_TYPE = "popular_category"
    }
}
