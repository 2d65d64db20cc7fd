/*
 * Converts a network ForgottenPasswordUsername into the dto model, copying notification channel
 * and destination unchanged.
 */
package pl.velvolin.settings.profile.cognito.models.dto

import pl.velvolin.settings.profile.cognito.models.network.ForgottenPasswordUsernameResponse.ForgottenPasswordUsername

fun ForgottenPasswordUsername.toModel() = ForgottenPasswordUsernameModel(
	notificationChannel = notificationChannel,
	destination = destination,
)
