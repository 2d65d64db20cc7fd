/*
 * Describes where a forgotten-password message was sent; destination may be null.
 */
package pl.velvolin.settings.profile.cognito.models.dto

data class ForgottenPasswordUsernameModel(
    val notificationChannel: String,
    val destination: String?,
)
