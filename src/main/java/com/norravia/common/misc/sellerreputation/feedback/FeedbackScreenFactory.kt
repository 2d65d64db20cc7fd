/*
 * Builds the feedback user interface in one of two ways: as a view inflated into a parent, or as
 * an intent to launch. Both methods return null when no screen is offered.
 */
package com.norravia.common.misc.sellerreputation.feedback

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

interface FeedbackScreenFactory {
    fun createView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup,
        showProfileInfo: Boolean,
        onSuccessSubmit: (() -> Unit)?
    ): View?

    fun createIntent(
        context: Context,
        sellerName: String?,
        userPhotoUrl: String?,
        showProfileInfo: Boolean,
        feedbackTrackingInfo: FeedbackTrackingInfo
    ): Intent?
}
