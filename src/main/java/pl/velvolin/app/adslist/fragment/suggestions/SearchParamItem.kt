/*
 * Suggestion item that wraps one search history parameter.
 */
package pl.velvolin.app.adslist.fragment.suggestions

import pl.velvolin.data.SearchParam

class SearchParamItem(val param: SearchParam) : SuggestionItem
