/*
 * Decodes the metadata block that comes with a list of ads. Every field is nullable or defaulted,
 * so a page without any of these parts still decodes. The parts whose shape varies, namely search
 * param values, advert targeting and suggestion changes, are kept as raw JsonObject or JsonElement
 * for later code to read.
 */
package pl.norravia.data.ads.responses.fields

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

/**
 * What the API says about a list of ads besides the ads themselves: the total, tiles, adverts,
 * search suggestions and refinements.
 */
@Serializable
data class AdListMetadataResponse(
    @SerialName("total_elements") val totalCount: Int? = null,
    @SerialName("category_ids") val categoryIds: List<String>? = null,
    val filters: Map<String, String>? = null,
    val tiles: List<Tile>? = null,
    @SerialName("adverts") val advertsDefinition: AdvertsDefinition? = null,
    @SerialName("location_ids") val locationIds: List<String>? = null,
    @SerialName("search_suggestion") val searchSuggestion: SearchSuggestion? = null,
    @SerialName("filter_refinements") val filterRefinements: List<FilterRefinement>? = null,
    @SerialName("search_id") val searchId: String? = null
) {
    /**
     * searchParams defaults to an empty list and count to 0, so a tile's params can be iterated
     * without a null check.
     */
    @Serializable
    data class Tile(
        val id: String? = null,
        val title: String? = null,
        val count: Int = 0,
        val url: String? = null,
        val type: String? = null,
        val icon: String? = null,
        val badge: String? = null,
        @SerialName("search_params") val searchParams: List<SearchParam> = emptyList(),
        val tags: List<String>? = null,
        val label: String? = null,
        val subtitle: String? = null
    ) {
        /**
         * name is the only field here without a default. A search param lacking it makes decoding
         * of the whole metadata throw SerializationException.
         */
        @Serializable
        data class SearchParam(
            val name: String,
            val value: String? = null,
            val values: JsonObject? = null,
            val label: String? = null
        )
    }

    /**
     * config is never null: an absent key gives an AdvertConfig whose targeting is null.
     */
    @Serializable
    data class AdvertsDefinition(
        val config: AdvertConfig = AdvertConfig()
    ) {
        @Serializable
        data class AdvertConfig(
            val targeting: JsonObject? = null
        )
    }

    /**
     * changes maps each key to raw JSON, so a value may be a string, number, array or object.
     */
    @Serializable
    data class SearchSuggestion(
        val type: String? = null,
        val url: String? = null,
        val changes: Map<String, JsonElement>? = null
    )

    @Serializable
    data class FilterRefinement(
        val filter: Filter? = null,
        val refiners: List<String>? = null
    ) {
        /**
         * values defaults to an empty map, so an absent key yields no entries rather than null.
         */
        @Serializable
        data class Filter(
            val key: String? = null,
            val name: String? = null,
            val values: Map<String, String> = emptyMap(),
            val type: String? = null
        )
    }
}
