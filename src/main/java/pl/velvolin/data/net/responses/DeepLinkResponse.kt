/*
 * Holds a deep link as decoded by kotlinx.serialization, with each field optional and need_login
 * read from snake_case JSON.
 */
package pl.velvolin.data.net.responses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
data class DeepLinkResponse(
    val type: String? = null,
    val data: JsonElement? = null,
    @SerialName("need_login")
    val needLogin: Boolean? = null
)
