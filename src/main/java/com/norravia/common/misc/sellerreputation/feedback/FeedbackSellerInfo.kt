package com.norravia.common.misc.sellerreputation.feedback

import kotlinx.serialization.Serializable

/**
 * The seller a feedback request is about; alternateId is the ad the request came from.
 */
@Serializable(with = FeedbackSellerInfoSerializer::class)
data class FeedbackSellerInfo(
    val sellerId: String,
    val alternateId: String?
)

@Serializable
internal data class FeedbackSellerInfoResponse(
    val contents: List<Content> = emptyList()
) {
    @Serializable
    data class Content(
        val sellerId: Long,
        val alternateId: Long? = null
    )
}
