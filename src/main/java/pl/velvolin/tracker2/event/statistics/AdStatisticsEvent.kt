/*
 * Action event that adds the ad id only when a non-null one is given.
 */
package pl.velvolin.tracker2.event.statistics

import pl.velvolin.tracker2.action.ActionTracker

class AdStatisticsEvent(adId: String?) : ActionTracker("ad_statistics") {

    init {
        adId?.let { withAdId(it) }
    }
}
