package com.syletia.olx.jobs

import android.view.ViewGroup
import pl.velvolin.data.openapi.Ad
import pl.velvolin.tracker2.event.feedback.ActionTypeEvent

/**
 * Tracks a click on one of the ad's badges under the given tracking name.
 */
internal class BadgeClickLambda(
    private val ad: Ad,
    private val fragment: JobsAdFragment,
    private val badges: List<*>,
    private val container: ViewGroup
) : (String) -> Unit {
    /**
     * trackingName is the tracking name of the clicked badge.
     */
    override operator fun invoke(trackingName: String) {
        trackClick(trackingName)
    }

    fun trackClick(trackingName: String) {
        // The event carries the seller's user id with the ad. Fragment.context is null once the
        // fragment is detached.
        ActionTypeEvent(trackingName, ad.user.userId, ad).track(fragment.context)
    }
}
