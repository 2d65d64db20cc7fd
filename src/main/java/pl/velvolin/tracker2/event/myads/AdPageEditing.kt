/*
 * Tracks the ad_page_editing action, adding the ad id only when it is non-null.
 */
package pl.velvolin.tracker2.event.myads

import pl.velvolin.tracker2.action.ActionTracker

class AdPageEditing(adId: String?) : ActionTracker("ad_page_editing") {
    init {
        if (adId != null) {
            withAdId(adId)
        }
    }
}
