package pl.velvolin.profile.models.dto

/**
 * Where the server sent the account confirmation: the constant names are the
 * notification_channel values of the registration answer.
 */
enum class RegistrationChannelModel {
    SMS, EMAIL
}
