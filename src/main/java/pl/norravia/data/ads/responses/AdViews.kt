package pl.norravia.data.ads.responses

import kotlinx.serialization.Serializable
import pl.norravia.data.ads.mappers.AdViewsSerializer

/**
 * How many times an ad was viewed.
 */
@Serializable(with = AdViewsSerializer::class)
data class AdViews(val count: Int)
