package pl.norravia.location

/**
 * regionId and cityId are plain constructor parameters, not properties, so their values are not
 * kept.
 */
class LocationDetails constructor(

    val id: String? = null,

    val longitude: Double? = null,

    val latitude: Double? = null,

    val zoomLevel: Int? = null,

    val cityName: String? = null,

    val regionName: String? = null,

    regionId: String? = null,

    cityId: String? = null,

    val radius: Long = 0,

    var isPositionCircle: Boolean = false,

    val districtName: String? = null,

    val label: String? = null
)

val LocationDetails.latitudeString
    get() = latitude?.toString()

val LocationDetails.longitudeString
    get() = longitude?.toString()
