package pl.norravia.location

/**
 * A point on the map in degrees.
 */
data class LocationPoint(val lat: Double, val lon: Double)
