/*
 * Search action event for a location-change click, carrying only its name.
 */
package pl.velvolin.tracker2.search.event

class LocationChangeClickEvent :
    SearchActionEvent("location_change_click")
