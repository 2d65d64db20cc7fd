/*
 * Tracks the my_ads_editing action, adding the ad id only when it is non-null.
 */
package pl.velvolin.tracker2.event.myads

import pl.velvolin.tracker2.action.ActionTracker

class MyAdsEditing(adId: String?) : ActionTracker("my_ads_editing") {
    init {
        if (adId != null) {
            withAdId(adId)
        }
    }
}
