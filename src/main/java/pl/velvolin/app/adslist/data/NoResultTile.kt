package pl.velvolin.app.adslist.data

import kotlinx.parcelize.Parcelize
import pl.velvolin.data.AdListItem
import pl.velvolin.data.suggestion.SearchSuggestion

/**
 * Shown on top of the list when the search found nothing and the API suggests a wider search.
 */
@Parcelize
class NoResultTile(val suggestion: SearchSuggestion) : AdListItem()
