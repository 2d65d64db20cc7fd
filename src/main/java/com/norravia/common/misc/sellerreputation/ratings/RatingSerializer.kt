/*
 * Decodes a rating response into a Rating, one way only. The payload is parsed with
 * RatingResponse's generated serializer, and the descriptor is taken from that same serializer so
 * both describe one shape. serialize always throws UnsupportedOperationException.
 */
package com.norravia.common.misc.sellerreputation.ratings

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object RatingSerializer : KSerializer<Rating> {
    override val descriptor: SerialDescriptor = RatingResponse.serializer().descriptor

    override fun deserialize(decoder: Decoder): Rating {
        val response = RatingResponse.serializer().deserialize(decoder)
        // first throws NoSuchElementException when no score has type "rating". Unknown level names
        // fall back to RatingLevel.None, and a missing max becomes 0f.
        val score = response.scores.first { it.type == "rating" }
        return Rating(
            level = RatingLevel.findByName(score.data.level) ?: RatingLevel.None,
            achievedScore = score.data.score,
            maxScore = score.data.range.max ?: 0f,
            bucketData = score.buckets.map {
                RatingBucket(
                    minScore = it.range.min,
                    maxScore = it.range.max,
                    level = RatingLevel.findByName(it.level) ?: RatingLevel.None
                )
            }
        )
    }

    override fun serialize(encoder: Encoder, value: Rating): Nothing {
        throw UnsupportedOperationException()
    }

}
