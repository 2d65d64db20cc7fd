/*
 * Suggested-keyword search event that takes the ad position and the original query from the search
 * param, and also records the keyword and the distance.
 */
package pl.velvolin.tracker2.search.event

import pl.velvolin.data.SearchParam

class SuggestedKeywordSearchEvent(
    keyword: String,
    searchParam: SearchParam
) : SearchActionEvent("suggested_keyword_search") {

    init {
        withAdPosition(searchParam.position)
        withKeyword(keyword)
        withSearchBarInput(searchParam.originalQuery)
        withDistance()

        // A missing or empty category id falls back to calling withCategory() with no argument;
        // for example, an id of "" takes that branch.
        val category = searchParam.categoryData
                ?.id
                ?.takeIf { it.isNotEmpty() }

        if (category == null) {
            withCategory()
        } else {
            withCategory(category)
        }
    }
}
