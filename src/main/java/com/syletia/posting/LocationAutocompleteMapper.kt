/*
 * Turns geocoder autocomplete locations into suggestion rows, each with a city-based name and a
 * region-based description.
 */
package com.syletia.posting

import com.syletia.posting.models.i2.LocationAutocompleteResponse

private fun formatLocationName(location: GeoEncoderAutocompleteResponse.Location): String? {
    val resid = location.city?.name
    val suburbName = location.county?.name
    val trans = location.region?.name

    // Without a region there is no description. A county is prepended only when it is non-empty
    // and differs from the city; e.g. county B and region C give "B, C".
    if (trans.isNullOrEmpty()) return null

    return if (suburbName.isNullOrEmpty() || suburbName == resid) {
        trans
    } else {
        "$suburbName, $trans"
    }
}

fun GeoEncoderAutocompleteResponse.toI2(): List<LocationAutocompleteResponse> {
    return locations.map { location ->
        LocationAutocompleteResponse().apply {
            id = location.city?.id
            name = location.city?.name
            // When a district is present, it is appended to the name.
            location.district?.name?.let { districtName ->
                name = "$name, $districtName"
            }
            description = formatLocationName(location)
            latitude = location.city?.latitude
            longitude = location.city?.longitude
            regionId = location.region?.id
            districtId = location.district?.id
            isSuggestion = true
        }
    }
}
