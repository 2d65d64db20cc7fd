/*
 * Gives the app locale's lowercase language code, with "uz" mapped to "oz", and checks whether
 * another code differs from it.
 */
package pl.velvolin.helpers

import format.LocaleFormatter
import pl.velvolin.config.AppConfig

class LanguageHelper(private val config: AppConfig, private val i18n: LocaleFormatter) {
    val languageCode: String
        get() {
            val code = i18n.getAppLocale().language
                .lowercase(i18n.getAppLocale())
            return when(code) {
                "uz" -> "oz"
                else -> code
            }
        }

    fun isOtherLanguage(language: String?): Boolean {
        // Returns false for null input or when the country config lists at most one language. The
        // comparison ignores case.
        return if(language != null && config.countryConfig.languages.size > 1) {
            !languageCode.equals(language, true)
        } else false
    }
}
