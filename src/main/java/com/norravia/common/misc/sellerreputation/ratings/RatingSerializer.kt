package com.norravia.common.misc.sellerreputation.ratings

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object RatingSerializer : KSerializer<Rating> {
    /**
     * Reuses the response descriptor, since the wire shape is RatingResponse and not Rating.
     */
    override val descriptor: SerialDescriptor = RatingResponse.serializer().descriptor

    override fun deserialize(decoder: Decoder): Rating {
        val response = RatingResponse.serializer().deserialize(decoder)
        // first throws NoSuchElementException when no score has type "rating", so the whole decode
        // fails.
        val score = response.scores.first { it.type == "rating" }
        return Rating(
            rating = RatingLevel.from(score.data.level) ?: RatingLevel.None,
            amount = score.data.amount,
            averageScore = score.data.average.value ?: 0f,
            buckets = score.buckets.map {
                RatingBucket(
                    id = it.range.min,
                    max = it.range.max,
                    level = RatingLevel.from(it.level) ?: RatingLevel.None
                )
            }
        )
    }

    /**
     * Decode only. Encoding a Rating always throws.
     */
    override fun serialize(encoder: Encoder, value: Rating): Nothing {
        throw UnsupportedOperationException()
    }

}
