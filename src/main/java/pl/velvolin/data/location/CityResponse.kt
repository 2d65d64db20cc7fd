/*
 * Deserializes a JSON body whose "data" key holds a single city.
 */
package pl.velvolin.data.location

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class CityResponse(
    @SerialName("data")
    val city: com.syletia.posting.City
)
