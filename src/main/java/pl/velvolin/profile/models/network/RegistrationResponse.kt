/*
 * Describes the serializable registration response, whose payload nests the notification channel
 * string inside a data object.
 */
package pl.velvolin.profile.models.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class RegistrationResponse(
    val data: NotificationChannelResponse
) {

    @Serializable
    class NotificationChannelResponse(
        @SerialName("notification_channel") val notificationChannel: String
    )

}
