/*
 * Serializable network envelope with an optional user payload, an error string under the error key
 * and its readable title under error_human_title; absent keys decode to null.
 */
package pl.velvolin.data.net.responses.openapi

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.velvolin.data.openapi.safedeal.uapay.UAPayUserResponse

@Serializable
class UAPayUserModelResponse(
    val data: UAPayUserResponse? = null,
    @SerialName("error")
    val error: String? = null,
    @SerialName("error_human_title")
    val errorDescription: String? = null
)
