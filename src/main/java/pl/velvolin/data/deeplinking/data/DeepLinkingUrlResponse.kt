/*
 * Serialized deep-link URL reply; every field is nullable and defaults to null, and the
 * credentials are read from logged_id and logged_email.
 */
package pl.velvolin.data.deeplinking.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class DeepLinkingUrlResponse(
    val url: String? = null,
    @SerialName("logged_id") val loggedUserId: String? = null,
    @SerialName("logged_email") val userEmail: String? = null
)
