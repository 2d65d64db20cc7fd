/*
 * Describes the raw pending-feedback payload: optional meta with brand and country, plus an
 * optional list of entries.
 */
package com.norravia.common.misc.sellerreputation.feedback.pending

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class PendingFeedbackInfoResponse(
    val meta: Meta? = null,
    val body: List<Content>? = null
) {
    @Serializable
    data class Meta(
        val brand: String? = null,
        val country: String? = null,
    )

    /**
     * The wire keys seller, advert and feedback map to these properties; all three are required,
     * so an entry missing one fails decoding.
     */
    @Serializable
    data class Content(
        @SerialName("seller")
        val sellerId: Long,
        @SerialName("advert")
        val adId: Long,
        @SerialName("feedback")
        val feedbackId: String,
    )
}
