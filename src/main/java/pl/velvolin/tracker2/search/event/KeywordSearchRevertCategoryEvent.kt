/*
 * Revert-category search event carrying the keyword and a category that may be null.
 */
package pl.velvolin.tracker2.search.event

class KeywordSearchRevertCategoryEvent(
    keyword: String,
    category: String?
) : SearchActionEvent("keyword_search_revert_category") {

    init {
        withKeyword(keyword)
        withCategory(category)
    }
}
