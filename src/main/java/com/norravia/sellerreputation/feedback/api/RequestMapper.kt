/*
 * Converts submit parameters into the request body; brand, country and buyerId are passed
 * separately by the caller.
 */
package com.norravia.sellerreputation.feedback.api

import com.norravia.common.misc.sellerreputation.feedback.PostFeedbackRequest

internal fun CollectFeedbackService.Params.mapToRequest() = PostFeedbackRequest(
    body = PostFeedbackRequest.FeedbackContent(
        sellerId = sellerId.toLong(),
        rating = rating ?: 0,
        feedbackText = feedbackText,
        adId = adId?.toLongOrNull(),
        itemBought = itemBought,
        feedbackId = feedbackId,
        source = source,
        platform = platform
    )
)
