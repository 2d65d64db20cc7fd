package pl.norravia.data.ads.mappers

import kotlinx.serialization.Serializable

/**
 * The view counter body of an ad, {"views": 12}.
 */
@Serializable
internal data class AdViewsResponse(
    val views: Int = 0
)
