/*
 * Models a mail-change reply whose optional data holds an optional status string.
 */
package pl.velvolin.settings.profile.cognito.models.network

import kotlinx.serialization.Serializable

@Serializable
class ChangeMailResponse(
    val data: StatusResponse? = null
) {
    @Serializable
    class StatusResponse(
        val status: String? = null,
    )
}
