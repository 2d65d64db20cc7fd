package com.syletia.posting

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A region as the REST API's geo-encoder lists it.
 */
@Serializable
data class Region(
    @SerialName("id")
    val regionId: String? = null,
    val name: String? = null
)
