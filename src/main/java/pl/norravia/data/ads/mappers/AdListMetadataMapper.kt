/*
 * Converts the ad-list metadata response into the app's metadata model by handing each nested part
 * to its own function: tiles and their search params, advert targeting, the search suggestion and
 * filter refinements. mapAdListMetadata is the entry point and calls the other functions only for
 * sections that are present, so a missing section stays null, except totalCount, which becomes 0.
 * JSON-valued fields are flattened into strings or plain maps and lists. Advert targeting uses
 * AdModelMapper.jsonObjectToMap for this. The object holds no state, so calls can happen in any
 * order.
 */
package pl.norravia.data.ads.mappers

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import pl.norravia.data.ads.responses.fields.AdListMetadataResponse
import pl.velvolin.app.adslist.data.AdListMetadataModel
import pl.velvolin.app.adslist.data.Tile
import pl.velvolin.data.adverts.AdvertConfig
import pl.velvolin.data.adverts.AdvertsDefinition
import pl.velvolin.data.openapi.SearchParam
import pl.velvolin.data.suggestion.Filter
import pl.velvolin.data.suggestion.FilterRefinement
import pl.velvolin.data.suggestion.RefinerType
import pl.velvolin.data.suggestion.SearchSuggestion
import pl.velvolin.data.suggestion.StringArraySearchSuggestionChange
import pl.velvolin.data.suggestion.StringSearchSuggestionChange

object AdListMetadataMapper {
    /**
     * The arguments are positional, so their order must match the AdListMetadataModel constructor.
     * Filters are converted with toMap, and tiles and refinements are mapped one element at a
     * time.
     */
    fun mapAdListMetadata(response: AdListMetadataResponse): AdListMetadataModel =
        AdListMetadataModel(
            response.totalCount ?: 0,
            response.categoryIds,
            response.filters?.toMap(),
            response.tiles?.map { mapTile(it) },
            response.advertsDefinition?.let { mapAdvertsDefinition(it) },
            response.locationIds,
            response.searchSuggestion?.let { mapSearchSuggestion(it) },
            response.filterRefinements?.map { mapFilterRefinement(it) },
            response.searchId
        )

    /**
     * searchParams is read without a null check, while tags left null stay null. A missing label
     * becomes an empty string, and both lists are copied into new ArrayLists.
     */
    fun mapTile(tile: AdListMetadataResponse.Tile): Tile =
        Tile(
            id = tile.id,
            title = tile.title,
            count = tile.count,
            url = tile.url,
            type = tile.type,
            icon = tile.icon,
            badge = tile.badge,
            searchParams = ArrayList(tile.searchParams.map { mapSearchParam(it) }),
            tags = tile.tags?.let { ArrayList(it) },
            label = tile.label ?: "",
            subtitle = tile.subtitle
        )

    fun mapAdvertConfig(config: AdListMetadataResponse.AdvertsDefinition.AdvertConfig): AdvertConfig =
        AdvertConfig().apply {
            // The targeting JSON object becomes nested maps, lists and strings, which are then
            // copied into a HashMap. Absent targeting leaves the field null.
            targeting = config.targeting?.let {
                HashMap(AdModelMapper.jsonObjectToMap(it))
            }
        }

    fun mapAdvertsDefinition(definition: AdListMetadataResponse.AdvertsDefinition): AdvertsDefinition =
        AdvertsDefinition(mapAdvertConfig(definition.config))

    /**
     * The value is built as SearchParam<String> but returned as SearchParam<*>. valueLabel takes
     * param.value, or an empty string when that is missing. Absent values give an empty HashMap.
     */
    fun mapSearchParam(param: AdListMetadataResponse.Tile.SearchParam): SearchParam<*> =
        SearchParam<String>(
            name = param.name,
            valueLabel = param.value ?: "",
            // Only primitive values are kept; arrays and objects are skipped
            value = param.values?.mapNotNull {
                // For example, {"a":"x","b":[1,2]} gives {a=x}. JSON null is a JsonPrimitive, so
                // it is kept as its content.
                val primitive = it.value as? JsonPrimitive
                primitive?.let { value -> it.key to value.content }
            }?.toMap() ?: HashMap(),
            label = param.label
        )

    /**
     * The values map is copied into a new HashMap, so the Filter does not share the response's
     * map.
     */
    fun mapFilter(filter: AdListMetadataResponse.FilterRefinement.Filter): Filter =
        Filter(filter.key, filter.name, HashMap(filter.values), filter.type)

    fun mapFilterRefinement(refinement: AdListMetadataResponse.FilterRefinement): FilterRefinement =
        FilterRefinement().apply {
            filter = refinement.filter?.let { mapFilter(it) }
            // Entries for which RefinerType.withValue yields null are dropped. An absent refiners
            // list leaves the field null.
            refiners = refinement.refiners?.mapNotNull {
                RefinerType.withValue(it)
            }?.let {
                ArrayList(it)
            }
        }

    fun mapSearchSuggestion(suggestion: AdListMetadataResponse.SearchSuggestion): SearchSuggestion =
        SearchSuggestion().apply {
            type = SearchSuggestion.SearchSuggestionType.withValue(suggestion.type)
            url = suggestion.url
            // An array becomes a list of strings: primitives become their content, JSON null
            // becomes null, and nested arrays or objects become their JSON text. A primitive
            // becomes its content, and an object becomes its JSON text. For example, {"q":["a",1]}
            // maps q to StringArraySearchSuggestionChange(["a","1"]). An absent changes map stays
            // null.
            changes = suggestion.changes?.map {
                it.key to when (it.value) {
                    is JsonArray -> StringArraySearchSuggestionChange(
                        (it.value as JsonArray).jsonArray.map {
                            // This inner it is an array element and shadows the map entry's it.
                            if (it is JsonPrimitive) it.contentOrNull else it.toString()
                        }
                    )
                    is JsonPrimitive -> StringSearchSuggestionChange((it.value as JsonPrimitive).contentOrNull)
                    else -> StringSearchSuggestionChange(it.value.toString())
                }
            }?.toMap()?.let { HashMap(it) }
        }
}
