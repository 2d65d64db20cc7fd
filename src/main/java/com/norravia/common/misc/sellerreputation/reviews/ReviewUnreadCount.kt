package com.norravia.common.misc.sellerreputation.reviews

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * The number of reviews the user has not read yet; read from the first entry of the response
 * body, 0 when the body is empty.
 */
@Serializable(with = ReviewUnreadCountSerializer::class)
data class ReviewUnreadCount(private val count: Int) {
    fun count(): Int = count
}

@Serializable
internal data class ReviewUnreadCountResponse(val body: List<Content> = emptyList()) {
    @Serializable
    data class Content(val count: Int = 0)
}

internal object ReviewUnreadCountSerializer : KSerializer<ReviewUnreadCount> {
    override val descriptor: SerialDescriptor = ReviewUnreadCountResponse.serializer().descriptor

    override fun deserialize(decoder: Decoder): ReviewUnreadCount =
        ReviewUnreadCount(ReviewUnreadCountResponse.serializer().deserialize(decoder).body.firstOrNull()?.count ?: 0)

    // Decoding only; encoding is not supported.
    override fun serialize(encoder: Encoder, value: ReviewUnreadCount) {
        throw UnsupportedOperationException()
    }
}
