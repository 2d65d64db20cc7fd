/*
 * Keyword search event that records the given keyword plus the distance field.
 */
package pl.velvolin.tracker2.search.event

class KeywordSearchEvent(keyword: String) : SearchActionEvent("keyword_search") {
    init {
        withKeyword(keyword)
        withDistance()
    }
}
