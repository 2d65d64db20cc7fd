/*
 * Tracks the package_region_change action with the chosen zone's id and label, both of which must
 * be non-null.
 */
package pl.velvolin.tracker2.event.packages

import pl.velvolin.tracker2.action.ActionTracker

class PackageRegionChange(zoneId: String, zoneLabel: String) : ActionTracker("package_region_change") {
    init {
        withZoneId(zoneId, zoneLabel)
    }
}
