/*
 * Action event whose name is supplied by the caller. It always adds user info and passes the ad to
 * withAd. It adds the seller id only when that id is non-null.
 */
package pl.velvolin.tracker2.event.feedback

import pl.velvolin.data.openapi.Ad
import pl.velvolin.tracker2.action.ActionTracker

class ActionTypeEvent(
        actionType: String,
        sellerId: String? = null,
        ad: Ad? = null,
) : ActionTracker(actionType) {

    init {
        withUserInfo()
        sellerId?.let { withSellerId(it) }
        withAd(ad)
    }
}
