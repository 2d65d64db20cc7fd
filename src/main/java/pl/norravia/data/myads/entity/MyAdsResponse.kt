/*
 * Describes one page of ads as JSON for kotlinx.serialization: the page's ad items, a metadata
 * block with the total element count, and links for moving between pages.
 */
package pl.norravia.data.myads.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal class MyAdsResponse(
    val data: List<MyAdResponse>,
    val metadata: MetadataResponse,
    val links: PaginationLinksResponse
) {

    @Serializable
    class MetadataResponse(
        @SerialName("total_elements")
        val totalElements: Int
    )

    /**
     * Self and first must be present in the JSON, while last, next and previous default to null,
     * so a missing key still decodes.
     */
    @Serializable
    class PaginationLinksResponse(
        @SerialName("self") val self: LinkResponse,
        @SerialName("first") val first: LinkResponse,
        @SerialName("last") val last: LinkResponse? = null,
        @SerialName("next") val next: LinkResponse? = null,
        @SerialName("previous") val previous: LinkResponse? = null
    ) {

        @Serializable
        class LinkResponse(
            val href: String
        )
    }
}
