/*
 * Converts a settings response into a SettingsDefinition, copying ten enabled flags from the data
 * block field by field without conversion.
 */
package pl.velvolin.settings.models

import pl.velvolin.settings.responses.SettingsDefinitionResponse

fun SettingsDefinitionResponse.mapToModel(): SettingsDefinition {
    return when (val data = data) {
        // Without a data block the model is built from its default values, so a definition is
        // still returned.
        null -> SettingsDefinition()
        else -> SettingsDefinition(
                chatEnabled = data.chatEnabled,
                emailEnabled = data.emailEnabled,
                smsEnabled = data.smsEnabled,
                pushEnabled = data.pushEnabled,
                newsEnabled = data.newsEnabled,
                promoEnabled = data.promoEnabled,
                partnerEnabled = data.partnerEnabled,
                surveyEnabled = data.surveyEnabled,
                offersEnabled = data.offersEnabled,
                reportEnabled = data.reportEnabled
        )
    }
}
