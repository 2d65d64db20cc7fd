/*
 * Holds the decoded reply to a credential deletion; when keys are missing, it falls back to null
 * and 0.
 */
package pl.velvolin.settings.responses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class DeleteUserCredentialsResponse(
    @SerialName("removehash") val removeHash: String? = null,
    val isPhoneUser: Int = 0
)
