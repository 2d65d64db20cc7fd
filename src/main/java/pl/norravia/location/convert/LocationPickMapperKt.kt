/*
 * Converts between the location-picker data holder, the autocomplete LocationDetails model and map
 * LatLng values. It does this with extension functions that read or write LocationPickData's
 * properties in place.
 */
package pl.norravia.location.convert

import com.google.android.gms.maps.model.LatLng
import pl.norravia.location.LocationDetails
import pl.norravia.location.LocationPickData

val LocationPickData.position: LatLng?
    get() {
        // Copied into locals so that the null checks below can smart-cast them to non-null values.
        val latitude = latitude
        val longitude = longitude
        // A LatLng exists only when both coordinates are set; LatLng itself clamps latitude to
        // [-90, 90] and wraps longitude, so 190.0 becomes -170.0.
        return if (latitude != null && longitude != null) {
            try {
                return LatLng(latitude, longitude)
            } catch (e: NumberFormatException) {
                null
            }
        } else null
    }

/**
 * The label is always empty here, and a missing radius becomes 0.
 */
fun LocationPickData.mapToLocationAutocompleteData(): LocationDetails = LocationDetails(
    label = "",
    zoomLevel = zoomLevel,
    regionId = regionId,
    districtId = districtId,
    cityId = cityId,
    radius = radius ?: 0,
    caption = caption,
    longitude = longitude,
    latitude = latitude,
    isPositionCircle = isPositionCircle()
)

fun LocationPickData.setFrom(location: LocationDetails) {
    caption = location.label
    setLocationIds(
        districtId = location.districtId,
        cityId = location.cityId,
        regionId = location.regionId
    )
    setCoordinates(
        location.latitude,
        location.longitude
    )
    zoomLevel = location.zoomLevel
    radius = location.radius
}

/**
 * A null argument clears both coordinates.
 */
fun LocationPickData.setPosition(latLng: LatLng?) {
    latitude = latLng?.latitude
    longitude = latLng?.longitude
}
