package com.syletia.olx.posting.mappers

import com.syletia.posting.models.i2.LocationAutocompleteResponse
import pl.norravia.location.LocationDetails

/**
 * The suggestion's name (city, then district) and its description (county and region) become the
 * place's city and region names.
 */
fun LocationAutocompleteResponse.toLocation(): LocationDetails = LocationDetails(
    id = id,
    regionId = regionId,
    cityId = id,
    districtId = districtId,
    cityName = name,
    regionName = description,
    longitude = longitude,
    latitude = latitude
)
