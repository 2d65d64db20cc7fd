/*
 * Tracks the same buypackage_region_click action as BuypackageRegionClick, but also accepts a null
 * zone id.
 */
package pl.velvolin.tracker2.event.packages

import pl.velvolin.tracker2.action.ActionTracker

class BuypackageRegionClickNullZone(zoneId: String?, zoneLabel: String ) :
        ActionTracker("buypackage_region_click") {
    init {
        withZoneId(zoneId, zoneLabel)
    }
}
