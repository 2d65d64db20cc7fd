/*
 * Revert-spelling event with the same keyword and refined-keyword fields as the refined-spelling
 * event, under a different action name.
 */
package pl.velvolin.tracker2.search.event

class KeywordSearchRevertSpellingEvent(
    keyword: String,
    refinedKeyword: String
) : SearchActionEvent("keyword_search_revert_spelling") {

    init {
        withKeyword(keyword)
        withRefinedKeyword(refinedKeyword)
    }
}
