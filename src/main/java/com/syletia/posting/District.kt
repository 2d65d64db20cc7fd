package com.syletia.posting

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A district of a city as the REST API's geo-encoder lists it.
 */
@Serializable
data class District(
    @SerialName("id")
    val districtId: String? = null,
    @SerialName("city_id")
    val cityId: String? = null,
    val name: String? = null
)
