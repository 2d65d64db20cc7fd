/*
 * Decoded body of an ad list request: ads, metadata, pagination read from the JSON key links, and
 * an error.
 */
package pl.norravia.data.ads.responses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.norravia.data.ads.responses.fields.AdDataResponse
import pl.norravia.data.ads.responses.fields.AdErrorResponse
import pl.norravia.data.ads.responses.fields.AdListMetadataResponse
import pl.norravia.data.ads.responses.fields.AdPaginationResponse

/**
 * Each field defaults to null, so a missing key decodes as null.
 */
@Serializable
data class AdListResponse(
    val data: List<AdDataResponse>? = null,
    val metadata: AdListMetadataResponse? = null,
    @SerialName("links") val pagination: AdPaginationResponse? = null,
    val error: AdErrorResponse? = null
)
