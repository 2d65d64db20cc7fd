/*
 * Reports "filter_location_clear_click" and calls withLocation, then withDistance, both without
 * arguments.
 */
package pl.velvolin.tracker2.filter

import pl.velvolin.tracker2.action.ActionTracker

class FilterLocationClearClick : ActionTracker("filter_location_clear_click") {
    init {
        withLocation()
        withDistance()
    }
}
