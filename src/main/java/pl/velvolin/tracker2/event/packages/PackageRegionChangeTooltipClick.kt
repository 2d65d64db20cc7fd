/*
 * Tracks the package_region_change_tooltip_click action with the zone id and label, both of which
 * must be non-null.
 */
package pl.velvolin.tracker2.event.packages

import pl.velvolin.tracker2.action.ActionTracker

class PackageRegionChangeTooltipClick(zoneId: String, zoneLabel: String) :
        ActionTracker("package_region_change_tooltip_click") {
    init {
        withZoneId(zoneId, zoneLabel)
    }
}
