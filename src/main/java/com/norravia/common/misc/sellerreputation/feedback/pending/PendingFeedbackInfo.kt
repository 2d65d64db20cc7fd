package com.norravia.common.misc.sellerreputation.feedback.pending

import kotlinx.serialization.Serializable

/**
 * Feedback the buyer still owes: one entry per seller and ad.
 */
@Serializable(with = PendingFeedbackInfoSerializer::class)
data class PendingFeedbackInfo(val items: List<FeedbackRef>) {

    data class FeedbackRef(
        val sellerId: String,
        val adId: String,
        val feedbackId: String
    )
}
