/*
 * Action event for a report click, carrying only the ad id.
 */
package pl.velvolin.tracker2.events.ad

import pl.velvolin.tracker2.action.ActionTracker

class AdReportClick(adId: String) : ActionTracker("ad_report_click") {
    init {
        withAdId(adId)
    }
}
