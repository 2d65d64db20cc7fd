/*
 * One pending feedback item for the buyer, combining its ids with seller profile and ad preview
 * data; the ad fields are null when the ad lookup finds nothing.
 */
package com.norravia.sellerreputation.feedback.ui

data class PendingFeedbackEntry(
    val feedbackId: String,
    val sellerId: String,
    val adId: String,
    val sellerName: String?,
    val sellerImageUrl: String?,
    val sellerShowPhoto: Boolean,
    val adPreviewImageUrl: String?,
    val adCategoryId: String?,
)
