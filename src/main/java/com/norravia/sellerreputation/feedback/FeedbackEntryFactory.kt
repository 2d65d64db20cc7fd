/*
 * Builds the feedback entry points required by FeedbackScreenFactory: an Intent that passes its
 * arguments straight to FeedbackActivity.createIntent, or an inflated entry view whose feedback
 * button forwards each click to the caller's callback.
 */
package com.norravia.sellerreputation.feedback

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.norravia.common.misc.sellerreputation.feedback.FeedbackScreenFactory
import com.norravia.common.misc.sellerreputation.feedback.FeedbackTrackingInfo
import com.norravia.sellerreputation.FragmentLayouts
import com.norravia.sellerreputation.feedback.ui.FeedbackActivity

class FeedbackEntryFactory : FeedbackScreenFactory {
    override fun createIntent(
        context: Context,
        sellerName: String?,
        userPhotoUrl: String?,
        showProfileInfo: Boolean,
        feedbackTrackingInfo: FeedbackTrackingInfo
    ): Intent = FeedbackActivity.createIntent(context, sellerName, userPhotoUrl, showProfileInfo, feedbackTrackingInfo)

    override fun createView(layoutInflater: LayoutInflater, viewGroup: ViewGroup, showProfileInfo: Boolean, onSuccessSubmit: (() -> Unit)?): View {
        // The showProfileInfo flag only switches the inflated layout; the button wiring below is the same
        // for both.
        val id = if (showProfileInfo) FragmentLayouts.feedbackEntryCompact else FragmentLayouts.feedbackEntry
        // attachToRoot is false, so the caller must add the returned view to viewGroup itself.
        val view: View = layoutInflater.inflate(id, viewGroup, false)
        // A layout without the feedback button gets no listener, and clicks do nothing.
        ButtonHolder(view).button?.setOnClickListener {
            // Runs on every click; a null callback makes each click a no-op.
            onSuccessSubmit?.invoke()
        }
        return view
    }
}
