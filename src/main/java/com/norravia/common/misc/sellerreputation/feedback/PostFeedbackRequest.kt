/*
 * Defines the serializable request body for posting feedback, with each field mapped to its own
 * wire name.
 */
package com.norravia.common.misc.sellerreputation.feedback

import kotlinx.serialization.SerialName

@kotlinx.serialization.Serializable
data class PostFeedbackRequest(
    val body: FeedbackContent? = null
) {
    /**
     * sellerId, rating, source and platform have no defaults, so they must always be given. The
     * other fields default to null.
     */
    @kotlinx.serialization.Serializable
    data class FeedbackContent(
        @SerialName("seller") val sellerId: Long,
        @SerialName("userRating") val rating: Int,
        @SerialName("userFeedback") val feedbackText: String? = null,
        @SerialName("advert") val adId: Long? = null,
        @SerialName("advertBought") val itemBought: Boolean? = null,
        @SerialName("feedback") val feedbackId: String? = null,
        @SerialName("source") val source: String,
        @SerialName("platform") val platform: String,
    )
}
