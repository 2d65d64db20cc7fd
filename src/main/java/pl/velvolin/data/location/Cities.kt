/*
 * Deserializes a JSON body whose "data" key holds a list of cities.
 */
package pl.velvolin.data.location

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class Cities(
    @SerialName("data")
    val items: List<com.syletia.posting.City>
)
