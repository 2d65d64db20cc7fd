/*
 * Turns a decoded seller info response into a single FeedbackSellerInfo. Only decoding is
 * supported.
 */
package com.norravia.common.misc.sellerreputation.feedback

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object FeedbackSellerInfoSerializer : KSerializer<FeedbackSellerInfo?> {
    /**
     * Reuses the response serializer's descriptor, so the format sees the same structure that
     * deserialize reads.
     */
    override val descriptor: SerialDescriptor = FeedbackSellerInfoResponse.serializer().descriptor

    /**
     * Encoding always throws UnsupportedOperationException, so this serializer is for reading
     * only.
     */
    override fun serialize(encoder: Encoder, value: FeedbackSellerInfo?): Nothing {
        throw UnsupportedOperationException()
    }

    /**
     * Decodes the full response and keeps only its first content entry. Both IDs become strings,
     * so sellerId 42 with no alternateId yields ("42", null). Empty contents yields null.
     */
    override fun deserialize(decoder: Decoder): FeedbackSellerInfo? =
        FeedbackSellerInfoResponse
            .serializer()
            .deserialize(decoder)
            .contents
            .firstOrNull()?.let {
                FeedbackSellerInfo(
                    sellerId = it.sellerId.toString(),
                    alternateId = it.alternateId?.toString()
                )
            }
}
