package pl.velvolin.settings.models

/**
 * Which channels the account can be reached on (users/me/profile/settings/options).
 */
data class SettingsDefinition(
        val chatEnabled: Boolean = false,
        val emailEnabled: Boolean = false,
        val smsEnabled: Boolean = false,
        val pushEnabled: Boolean = false,
        val newsEnabled: Boolean = false,
        val promoEnabled: Boolean = false,
        val partnerEnabled: Boolean = false,
        val surveyEnabled: Boolean = false,
        val offersEnabled: Boolean = false,
        val reportEnabled: Boolean = false
)
