package pl.velvolin.app.adslist.data

import pl.velvolin.data.adverts.AdvertsDefinition
import pl.velvolin.data.openapi.Ad
import pl.velvolin.data.suggestion.FilterRefinement
import pl.velvolin.data.suggestion.SearchSuggestion

/**
 * A page of ads with what its metadata and links say about it.
 */
class AdListModel : BaseAdListModel<Ad>() {
    var tilesEnabled = true

    /**
     * Campaign source per ad id.
     */
    var campaignSources: Map<String, String> = emptyMap()

    val ads: ArrayList<Ad>?
        get() = data

    val newAdsPositions: List<Int>
        get() = newIndexes

    val promotedAdsPositions: List<Int>
        get() = promotedIndexes

    val tiles: List<Tile>?
        get() = metadata?.tiles

    val searchSuggestion: SearchSuggestion?
        get() = metadata?.searchSuggestion

    val advertsDefinition: AdvertsDefinition?
        get() = metadata?.advertsDefinition

    val filterRefinements: List<FilterRefinement>
        get() = metadata?.filterRefinements ?: emptyList()

    /**
     * Link of the next page; null on the last one.
     */
    val nextKey: String?
        get() = getNextPageUrl()

    /**
     * Link of this page.
     */
    val pageInfo: String?
        get() = pagination?.self?.href

    val errorMessage: String?
        get() = error?.detail ?: error?.title

    fun isSuggestionEnabled(): Boolean = searchSuggestion != null
}
