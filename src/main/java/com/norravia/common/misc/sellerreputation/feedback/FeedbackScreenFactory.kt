package com.norravia.common.misc.sellerreputation.feedback

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

interface FeedbackScreenFactory {
    /**
     * Both results are nullable, so callers must handle a factory that produces no view or intent.
     */
    fun createView(
        inflater: LayoutInflater,
        container: ViewGroup,
        fromBuyer: Boolean,
        onDismiss: (() -> Unit)?
    ): View?

    fun createIntent(
        context: Context,
        sellerId: String?,
        adId: String?,
        fromBuyer: Boolean,
        trackingInfo: FeedbackTrackingInfo
    ): Intent?
}
