package com.syletia.olx.posting.mappers

import com.syletia.posting.models.i2.LocationAutocompleteResponse
import pl.norravia.location.LocationDetails

/**
 * Non-numeric region or subregion ids become null instead of failing.
 */
fun LocationAutocompleteResponse.toLocation(): LocationDetails = LocationDetails(
    id = id,
    regionId = regionId?.toIntOrNull(),
    subRegionId = subregionId?.toIntOrNull(),
    cityId = cityId,
    cityName = cityName,
    districtId = districtId,
    districtName = districtName,
    type = type,
    regionName = regionName,
    longitude = longitude,
    latitude = latitude,
    subregionName = subregionName
)
