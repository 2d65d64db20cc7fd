/*
 * Describes a location with ids and names for city, region and district, plus optional coordinates
 * and zoom and a radius that defaults to 0. Only isPositionCircle can change. The extensions give
 * the coordinates as strings, or null.
 */
package pl.norravia.location

class LocationDetails constructor(

    val id: String? = null,

    val longitude: Double? = null,

    val latitude: Double? = null,

    val zoomLevel: Int? = null,

    val cityName: String? = null,

    val regionName: String? = null,

    val regionId: String? = null,

    val cityId: String? = null,

    val radius: Long = 0,

    var isPositionCircle: Boolean = false,

    val districtName: String? = null,

    val label: String? = null,

    val districtId: String? = null,

    val caption: String? = null
)

val LocationDetails.latitudeString
    get() = latitude?.toString()

val LocationDetails.longitudeString
    get() = longitude?.toString()
