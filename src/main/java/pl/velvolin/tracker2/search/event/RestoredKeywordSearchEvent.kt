/*
 * Restored-search event that records the distance, params, keyword and ad position, in that order.
 */
package pl.velvolin.tracker2.search.event

class RestoredKeywordSearchEvent(
    keyword: String,
    adPosition: Int
) : SearchActionEvent("restored_keyword_search") {

    init {
        withDistance()
        withParams()
        withKeyword(keyword)
        withAdPosition(adPosition)
    }
}
