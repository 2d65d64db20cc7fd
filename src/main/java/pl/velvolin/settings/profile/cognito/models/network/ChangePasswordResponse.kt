package pl.velvolin.settings.profile.cognito.models.network

import kotlinx.serialization.Serializable

/**
 * A changed password comes back with a new access token under status.
 */
@Serializable
class ChangePasswordResponse(
    val status: Status? = null
) {
    @Serializable
    class Status(
        val token: String? = null,
    )
}
