package pl.norravia.data.search.observedsearches

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * One page of the user's observed searches, as users/me/observed-searches/ answers it.
 */
@Serializable
class ObservedSearchesResponse(
    val data: List<Data>? = null,
    val metadata: Metadata? = null,
    val links: Links? = null,
    val error: String? = null
) {
    @Serializable
    class Data(
        val id: String? = null,
        val active: Boolean = false,
        @SerialName("last_login") val lastLogin: Int? = null,
        @SerialName("new_count") val newCount: Int? = null,
        @SerialName("total_count") val totalCount: Int? = null,
        @SerialName("search_params") val searchParams: List<SearchParam>? = null
    )

    /**
     * One parameter of the search: its label, the parameter name, the values by request key and
     * the label of the values.
     */
    @Serializable
    class SearchParam(
        val key: String? = null,
        val type: String? = null,
        val value: Map<String, JsonElement>? = null,
        @SerialName("path_value") val pathValue: String? = null
    )

    @Serializable
    class Metadata(@SerialName("total_elements") val totalElements: Int? = null)

    @Serializable
    class Links(val next: Link? = null, val previous: Link? = null)

    @Serializable
    class Link(val href: String? = null)
}
