/*
 * Suggested-category search event carrying the given category, which may be null.
 */
package pl.velvolin.tracker2.search.event

class CategorySearchSuggestedEvent(category: String?) : SearchActionEvent("category_search_suggested") {
    init {
        withCategory(category)
    }
}
