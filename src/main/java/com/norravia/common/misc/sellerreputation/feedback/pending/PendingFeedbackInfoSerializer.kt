/*
 * Decodes the pending-feedback payload into PendingFeedbackInfo by running the response class's
 * generated serializer. It then converts the numeric seller and advert ids to strings and drops
 * meta.
 */
package com.norravia.common.misc.sellerreputation.feedback.pending

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object PendingFeedbackInfoSerializer : KSerializer<PendingFeedbackInfo?> {
    /**
     * Reusing the response descriptor keeps the declared schema equal to what deserialize reads.
     */
    override val descriptor: SerialDescriptor = PendingFeedbackInfoResponse.serializer().descriptor

    override fun deserialize(decoder: Decoder): PendingFeedbackInfo? {
        val response = PendingFeedbackInfoResponse.serializer().deserialize(decoder)
        // A missing or null body yields null; an empty list still yields a PendingFeedbackInfo
        // wrapping no refs.
        return response.body?.map {
            PendingFeedbackInfo.FeedbackRef(
                sellerId = it.sellerId.toString(),
                adId = it.adId.toString(),
                feedbackId = it.feedbackId,
            )
        }?.let(::PendingFeedbackInfo)
    }

    // Decoding only; encoding is not supported.
    override fun serialize(encoder: Encoder, value: PendingFeedbackInfo?) {
        throw UnsupportedOperationException()
    }
}
