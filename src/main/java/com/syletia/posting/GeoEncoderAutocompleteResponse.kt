package com.syletia.posting

import kotlinx.serialization.Serializable

/**
 * Answer of geo-encoder/location-autocomplete: the places matching a name or nearest to a point.
 */
@Serializable
class GeoEncoderAutocompleteResponse(val locations: List<Location> = emptyList()) {
    @Serializable
    class Location(
        val city: Place? = null,
        val county: Place? = null,
        val region: Place? = null,
        val district: Place? = null
    )

    @Serializable
    class Place(
        val id: String? = null,
        val name: String? = null,
        val latitude: Double? = null,
        val longitude: Double? = null
    )
}
