/*
 * Serializable envelope for an optional user profile payload; a missing data field decodes to
 * null.
 */
package pl.velvolin.data.net.responses.openapi

import kotlinx.serialization.Serializable
import pl.velvolin.data.openapi.SimpleUserProfileDataResponse

@Serializable
class SimpleUserProfileModelResponse(
    val data: SimpleUserProfileDataResponse? = null
)
