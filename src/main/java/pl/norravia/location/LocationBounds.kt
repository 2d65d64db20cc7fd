package pl.norravia.location

/**
 * Defines geographical area as bounds between two point's coordinates.
 * The order of the coordinates should be from the upper left to the bottom right of the desired bounds area
 */
class LocationBounds(
    val leftTopPosition: LocationPoint = LocationPoint(
        LATITUDE_UP, LONGITUDE_LEFT
    ),
    val rightBottomPosition: LocationPoint = LocationPoint(
        LATITUDE_BOTTOM, LONGITUDE_RIGHT
    ),
    var isAnimated: Boolean = false
) {
    /**
     * The defaults span the whole globe, latitude -90 to 90 and longitude -180 to 180.
     */
    companion object {
        const val LATITUDE_UP = 90.0
        const val LATITUDE_BOTTOM = -90.0
        const val LONGITUDE_RIGHT = 180.0
        const val LONGITUDE_LEFT = -180.0
    }
}
