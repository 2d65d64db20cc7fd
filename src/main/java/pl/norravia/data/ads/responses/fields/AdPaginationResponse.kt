package pl.norravia.data.ads.responses.fields

import kotlinx.serialization.Serializable

/**
 * The "links" of a list page: {"next": {"href": "..."}, ...}; a missing link means there is no such
 * page.
 */
@Serializable
data class AdPaginationResponse(
    val self: HrefResponse? = null,
    val first: HrefResponse? = null,
    val next: HrefResponse? = null,
    val last: HrefResponse? = null
) {
    @Serializable
    data class HrefResponse(
        val href: String? = null
    )
}
