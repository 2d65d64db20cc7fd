/*
 * Suggestion item that carries only an integer index.
 */
package pl.velvolin.app.adslist.fragment.suggestions

class PositionItem(val index: Int) : SuggestionItem
