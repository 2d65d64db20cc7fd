/*
 * Revert-filters search event; the keyword field is added only when a keyword is given.
 */
package pl.velvolin.tracker2.search.event

class KeywordSearchRevertFiltersEvent(keyword: String?) :
    SearchActionEvent("keyword_search_revert_filters") {
    init {
        if (keyword != null) {
            withKeyword(keyword)
        }
    }
}
