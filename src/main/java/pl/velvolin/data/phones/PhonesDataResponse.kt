/*
 * Deserialized response that reads the "phones" key as an optional string list, which is null when
 * the key is missing.
 */
package pl.velvolin.data.phones

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class PhonesDataResponse(
    @SerialName("phones")
    val phones: List<String>? = null,
)
