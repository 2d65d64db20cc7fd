/*
 * Revert-location event that records the keyword and calls withLocation with no argument.
 */
package pl.velvolin.tracker2.search.event

class KeywordSearchRevertLocationEvent(
    keyword: String
) : SearchActionEvent("keyword_search_revert_location") {
    init {
        withKeyword(keyword)
        withLocation()
    }
}
