/*
 * Search event that records the original keyword and then its spelling-refined replacement.
 */
package pl.velvolin.tracker2.search.event

class KeywordSearchRefinedSpellingEvent(
    keyword: String,
    refinedKeyword: String
) : SearchActionEvent("keyword_search_refined_spelling") {

    init {
        withKeyword(keyword)
        withRefinedKeyword(refinedKeyword)
    }
}
