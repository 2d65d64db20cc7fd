package com.norravia.common.misc.sellerreputation.feedback

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Where a feedback flow was opened from and what it is about; travels with the feedback screen's
 * intent and goes into its tracking events.
 */
@Parcelize
data class FeedbackTrackingInfo(
    val sourceTrack: String,
    val buyerId: String?,
    val sellerId: String?,
    val adTitle: String? = null,
    val categoryId: String? = null,
    val adId: String? = null,
    val imageUrl: String? = null,
    val feedbackId: String? = null
) : Parcelable
