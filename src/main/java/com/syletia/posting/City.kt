package com.syletia.posting

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A city of a region as the REST API's geo-encoder lists it.
 */
@Serializable
data class City(
    @SerialName("id")
    val cityId: String? = null,
    @SerialName("region_id")
    val regionId: String? = null,
    val name: String? = null,
    val details: String? = null,
    @SerialName("has_districts")
    val hasDistricts: Boolean? = null
)
