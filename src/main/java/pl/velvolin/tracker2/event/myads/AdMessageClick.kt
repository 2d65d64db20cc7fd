/*
 * Tracks the ad_message_click action from the myAds touch point, adding the ad id only when it is
 * non-null.
 */
package pl.velvolin.tracker2.event.myads

import pl.velvolin.tracker2.action.ActionTracker

class AdMessageClick(adId: String?) : ActionTracker("ad_message_click") {
    init {
        withTouchPointButton("myAds")
        if (adId != null) {
            withAdId(adId)
        }
    }
}
