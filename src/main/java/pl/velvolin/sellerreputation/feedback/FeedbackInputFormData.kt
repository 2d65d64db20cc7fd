/*
 * Bundles the feedback id, the seller's profile and optional ad details that prefill a feedback
 * form.
 */
package pl.velvolin.sellerreputation.feedback

import com.norravia.common.misc.sellerreputation.feedback.AdDetailsInfo

import pl.velvolin.data.openapi.UserProfile

data class FeedbackInputFormData(
    val feedbackId: String,
    val userProfile: UserProfile,
    val adDetails: AdDetailsInfo?
)
