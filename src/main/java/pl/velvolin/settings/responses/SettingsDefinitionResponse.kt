/*
 * Decodes the settings flags as JSON booleans under the data key. Every flag missing from the
 * reply is false, and a missing data object is null.
 */
package pl.velvolin.settings.responses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The outer class only wraps data, so callers reach the flags through data and must handle it
 * being null.
 */
@Serializable
class SettingsDefinitionResponse(
    val data: Data? = null
) {
    @Serializable
    class Data(
        @SerialName("chat_enabled") val chatEnabled: Boolean = false,
        @SerialName("email_enabled") val emailEnabled: Boolean = false,
        @SerialName("sms_enabled") val smsEnabled: Boolean = false,
        @SerialName("push_enabled") val pushEnabled: Boolean = false,
        @SerialName("news_enabled") val newsEnabled: Boolean = false,
        @SerialName("promo_enabled") val promoEnabled: Boolean = false,
        @SerialName("partner_enabled") val partnerEnabled: Boolean = false,
        @SerialName("survey_enabled") val surveyEnabled: Boolean = false,
        @SerialName("offers_enabled") val offersEnabled: Boolean = false,
        @SerialName("report_enabled") val reportEnabled: Boolean = false
    )
}
