/*
 * Normalizes a phone number to begin with the first country code from the app config, without a
 * leading plus.
 */
package pl.velvolin.helpers

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import pl.velvolin.config.AppConfig

object PhoneNumberHelper : KoinComponent {

    private val appConfig by inject<AppConfig>()

    @JvmStatic
    fun normalizePhoneNumber(value: String): String {
        var normalized = value
        val countryCodes: List<String>? = appConfig.countryConfig.phoneConfig.countryCodes
        val code = if (countryCodes != null && !countryCodes.isEmpty()) countryCodes[0] else null
        var phoneZeroAtBeginning = false
        if (code != null && !code.isEmpty()) {
            if (value.startsWith("0")) {
                phoneZeroAtBeginning = true
            }
        }

        if (value.startsWith("+") || phoneZeroAtBeginning) {
            normalized = normalized.substring(1)
        }

        if (code != null && !code.isEmpty()) {
            if (!normalized.isEmpty() && !normalized.startsWith(code)) {
                normalized = code + normalized
            }
        }

        return normalized
    }
}
