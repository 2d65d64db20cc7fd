/*
 * Confirmed location-change event; it passes the location, which may be null, straight to
 * withLocation.
 */
package pl.velvolin.tracker2.search.event

import pl.velvolin.data.location.BaseLocation

class LocationChangeValidEvent(location: BaseLocation?) :
    SearchActionEvent("location_change_valid") {

    init {
        withLocation(location)
    }
}
