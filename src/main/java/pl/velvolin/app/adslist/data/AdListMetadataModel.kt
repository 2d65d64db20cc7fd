package pl.velvolin.app.adslist.data

import pl.velvolin.data.adverts.AdvertsDefinition
import pl.velvolin.data.openapi.MetadataModel
import pl.velvolin.data.suggestion.FilterRefinement
import pl.velvolin.data.suggestion.SearchSuggestion

/**
 * What the API says about a list of ads besides the ads: the total, tiles, adverts, search
 * suggestion and refinements.
 */
class AdListMetadataModel(
    val totalCount: Int = 0,
    val categoryIds: List<String>? = null,
    val filters: Map<String, String>? = null,
    val tiles: List<Tile>? = null,
    val advertsDefinition: AdvertsDefinition? = null,
    val locationIds: List<String>? = null,
    val searchSuggestion: SearchSuggestion? = null,
    val filterRefinements: List<FilterRefinement>? = null,
    val searchId: String? = null
) : MetadataModel()
