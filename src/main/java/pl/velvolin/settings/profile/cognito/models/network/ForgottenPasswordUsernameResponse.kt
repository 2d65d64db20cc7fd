package pl.velvolin.settings.profile.cognito.models.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Where the reset code went: the channel (e-mail or SMS) and the masked address, when the server names
 * them.
 */
@Serializable
class ForgottenPasswordUsernameResponse(
    val data: ForgottenPasswordUsername? = null
) {
    @Serializable
    class ForgottenPasswordUsername(
        @SerialName("notification_channel") val notificationChannel: String = "",
        val destination: String? = null,
    )
}
