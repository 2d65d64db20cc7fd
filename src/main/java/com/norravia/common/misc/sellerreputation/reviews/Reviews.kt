/*
 * Decodes the reviews endpoint. ReviewsResponse mirrors the JSON under its server field names.
 * ReviewsSerializer reads that shape and maps each body entry to a Reviews.Review, which is the
 * only form the rest of the code sees.
 */
package com.norravia.common.misc.sellerreputation.reviews

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import java.time.OffsetDateTime
import java.util.Date

/**
 * One page of the reviews a seller received.
 */
@Serializable(with = ReviewsSerializer::class)
data class Reviews(val reviews: List<Review>) {

    data class Review(
        val id: String?,
        val rating: Int,
        val feedbackText: String?,
        val adId: String?,
        val buyerId: String?,
        val date: Date?,
        val read: Boolean
    )
}

@Serializable
internal data class ReviewsResponse(val body: List<Content> = emptyList()) {
    /**
     * Missing JSON fields take these defaults: an entry without read counts as read, and absent
     * text fields stay null. userRating has no default, so an entry without it makes the whole
     * page fail to decode.
     */
    @Serializable
    data class Content(
        val id: String? = null,
        @SerialName("userRating") val rating: Int,
        @SerialName("userFeedback") val feedbackText: String? = null,
        @SerialName("advert") val adId: Long? = null,
        @SerialName("buyer") val buyerId: String? = null,
        val created: String? = null,
        val read: Boolean = true
    )
}

/**
 * Decode only. Ids become strings; a creation time that does not parse leaves the date null.
 */
internal object ReviewsSerializer : KSerializer<Reviews> {
    /**
     * The descriptor is borrowed from ReviewsResponse, so the format reads the wire shape, not
     * Reviews.
     */
    override val descriptor: SerialDescriptor = ReviewsResponse.serializer().descriptor

    /**
     * OffsetDateTime.parse needs an offset such as Z or +02:00. A timestamp without one throws
     * inside runCatching, and the date becomes null.
     */
    override fun deserialize(decoder: Decoder): Reviews =
        Reviews(ReviewsResponse.serializer().deserialize(decoder).body.map {
            Reviews.Review(
                id = it.id,
                rating = it.rating,
                feedbackText = it.feedbackText,
                adId = it.adId?.toString(),
                buyerId = it.buyerId,
                date = it.created?.let { created ->
                    runCatching { Date(OffsetDateTime.parse(created).toInstant().toEpochMilli()) }.getOrNull()
                },
                read = it.read
            )
        })

    /**
     * Writing Reviews always throws.
     */
    override fun serialize(encoder: Encoder, value: Reviews) {
        throw UnsupportedOperationException()
    }
}
