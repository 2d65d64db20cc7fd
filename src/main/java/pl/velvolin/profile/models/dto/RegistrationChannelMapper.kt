/*
 * Converts a registration response into the channel model whose name matches its notification
 * channel string.
 */
package pl.velvolin.profile.models.dto

import pl.velvolin.profile.models.network.RegistrationResponse

internal fun RegistrationResponse.toModel() =
    RegistrationChannelModel.valueOf(this.data.notificationChannel)
