/*
 * Decoded body of a single-ad request, reusing the list metadata type; each field defaults to
 * null, so absent keys decode as null.
 */
package pl.norravia.data.ads.responses

import kotlinx.serialization.Serializable
import pl.norravia.data.ads.responses.fields.AdDataResponse
import pl.norravia.data.ads.responses.fields.AdErrorResponse
import pl.norravia.data.ads.responses.fields.AdListMetadataResponse

@Serializable
data class AdResponse(
    val data: AdDataResponse? = null,
    val metadata: AdListMetadataResponse? = null,
    val error: AdErrorResponse? = null,
)
