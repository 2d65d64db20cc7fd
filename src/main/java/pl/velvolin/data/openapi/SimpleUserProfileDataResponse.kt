/*
 * Serialized user profile payload. Every field may be absent, and the key show_photo maps to
 * showPhoto.
 */
package pl.velvolin.data.openapi

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class SimpleUserProfileDataResponse(
    var id: String? = null,
    var name: String? = null,
    @SerialName("show_photo")
    var showPhoto: Boolean? = null
)
