/*
 * Immutable holder of buyer, seller and source ids, with nullable ad and feedback ids.
 */
package com.norravia.sellerreputation.feedback.ui

internal data class PostFeedbackParams(
    val buyerId: String,
    val sellerId: String,
    val source: String,
    val adId: String?,
    val feedbackId: String?
)
