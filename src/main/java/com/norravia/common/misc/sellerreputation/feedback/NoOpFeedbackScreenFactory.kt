/*
 * Implements the factory so that it supplies no screen at all.
 */
package com.norravia.common.misc.sellerreputation.feedback

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

class NoOpFeedbackScreenFactory : FeedbackScreenFactory {
    override fun createView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup,
        showProfileInfo: Boolean,
        onSuccessSubmit: (() -> Unit)?
    ): View? {
        // A null view tells callers there is nothing to insert.
        return null
    }

    override fun createIntent(
        context: Context,
        sellerName: String?,
        userPhotoUrl: String?,
        showProfileInfo: Boolean,
        feedbackTrackingInfo: FeedbackTrackingInfo
    ): Intent? {
        // A null intent tells callers there is no screen to launch.
        return null
    }

}
