/*
 * Serializable post office whose price and weight limits are inclusive integer ranges, each
 * encoded with IntRangeFromMinMaxSerializer.
 */
package pl.velvolin.features.safedeal.domain.model

import kotlinx.serialization.Serializable
import pl.velvolin.serialization.IntRangeFromMinMaxSerializer

@Serializable
data class PostOffice (
    val id: String,
    val name: String,
    val priceRange: @Serializable(with = IntRangeFromMinMaxSerializer::class) IntRange,
    val weightRange: @Serializable(with = IntRangeFromMinMaxSerializer::class) IntRange
)
