/*
 * Tracks the buypackage_region_click action with the chosen zone's id and label, both of which
 * must be non-null.
 */
package pl.velvolin.tracker2.event.packages

import pl.velvolin.tracker2.action.ActionTracker

class BuypackageRegionClick(zoneId: String, zoneLabel: String) :
        ActionTracker("buypackage_region_click") {
    init {
        withZoneId(zoneId, zoneLabel)
    }
}
