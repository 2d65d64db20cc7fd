/*
 * Holds an optional mutable list of locations with an updated flag.
 */
package pl.norravia.location.viewmodel

import pl.norravia.location.LocationDetails

class LocationsState(
    val locations: MutableList<LocationDetails>?,
    val updated: Boolean
)
