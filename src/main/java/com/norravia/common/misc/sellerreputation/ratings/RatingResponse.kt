/*
 * Describes a ratings reply for kotlinx.serialization, mapping JSON keys onto renamed properties;
 * each score carries its current value plus a list of buckets, and both describe bounds with the
 * shared Range type.
 */
package com.norravia.common.misc.sellerreputation.ratings

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class RatingResponse(
    @SerialName("body")
    val scores: List<Score>
) {
    @Serializable
    data class Score(
        @SerialName("name")
        val type: String,
        val data: Data,
        @SerialName("bucketSpec")
        val buckets: List<Bucket>
    )

    @Serializable
    data class Data(
        @SerialName("label")
        val level: String,
        val score: Float,
        val range: Range
    )

    @Serializable
    data class Bucket(
        @SerialName("bucketName")
        val level: String,
        val range: Range
    )

    /**
     * Either bound is nullable, so a range can be open at one end or at both.
     */
    @Serializable
    data class Range(
        val min: Float?,
        val max: Float?
    )
}
