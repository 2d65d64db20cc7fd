/*
 * Report-sent action event; the reason is stored as the touch-point button value.
 */
package pl.velvolin.tracker2.events.ad

import pl.velvolin.tracker2.action.ActionTracker

class AdReportSent(
    adId: String,
    reason: String
) : ActionTracker("ad_report_sent") {
    init {
        withAdId(adId)
        withTouchPointButton(reason)
    }
}
