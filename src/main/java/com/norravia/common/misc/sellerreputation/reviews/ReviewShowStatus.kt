package com.norravia.common.misc.sellerreputation.reviews

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Whether the user's reviews are shown; read from the first entry of the response body, false when
 * the body is empty.
 */
@Serializable(with = ReviewShowStatusSerializer::class)
data class ReviewShowStatus(private val show: Boolean) {
    fun shouldShow(): Boolean = show
}

internal object ReviewShowStatusSerializer : KSerializer<ReviewShowStatus> {
    override val descriptor: SerialDescriptor = ReviewShowResponse.serializer().descriptor

    override fun deserialize(decoder: Decoder): ReviewShowStatus =
        ReviewShowStatus(ReviewShowResponse.serializer().deserialize(decoder).body.firstOrNull()?.show == true)

    // Decoding only; encoding is not supported.
    override fun serialize(encoder: Encoder, value: ReviewShowStatus) {
        throw UnsupportedOperationException()
    }
}
