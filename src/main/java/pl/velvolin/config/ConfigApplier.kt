/*
 * Copies stored AppPreferences values into the country configuration held by AppConfig. apply()
 * overwrites the map zoom, accurate location, phone login, login providers, chat captcha and four
 * boolean flags in one pass. Zoom and phone login go through firstNonNull, so a null preference
 * keeps the value already in the config.
 */
package pl.velvolin.config

import app.startup.prefs.AppPreferences
import java.util.Locale

class ConfigApplier(
    private val configurationPreference: AppPreferences,
    private val appConfig: AppConfig
) {

    private fun applyProviders(providers: List<String>?, config: AppConfig) {
        // Only "facebook" and "googleplus" become options, matched after lowercasing with
        // Locale.ROOT, and any other name is dropped. A null list adds nothing, but config.options
        // is still replaced by the fresh builder's options.
        val optionsBuilder = OptionSet.create()
        providers?.forEach {
            val provider = it
            when (provider.lowercase(Locale.ROOT)) {
                "facebook" -> optionsBuilder.addOption("facebook")
                "googleplus" -> optionsBuilder.addOption("googleplus")
            }
        }
        config.options = optionsBuilder.options
    }

    private fun applyBooleanSetting(config: AppConfig, value: Boolean) {
        if (config.countryConfig.isCaptchaForChat != value) {
            config.countryConfig.isCaptchaForChat = value
        }
    }

    @Synchronized
    fun apply() {
        val mainConfig = appConfig.countryConfig
        val mapConfig = mainConfig.mapConfig
        // A null preference keeps the current zoom.
        mapConfig.zoom =
            firstNonNull(configurationPreference.getLocationTool(), mapConfig.zoom).toFloat()
        // Unlike zoom, accurate location has no fallback and is always rebuilt as a new
        // EnabledFlag from the preference.
        mainConfig.accurateLocation = EnabledFlag(configurationPreference.hasAccurateLocation())
        mainConfig.isPhoneLoginEnabled =
            firstNonNull(configurationPreference.hasPhoneLoginOption(), mainConfig.isPhoneLoginEnabled)

        val loginOptions = configurationPreference.getLoginOptions()
        applyProviders(loginOptions, appConfig)

        // Here apply is Kotlin's scope function, not this class's apply(). It passes the captcha
        // preference in as this.
        configurationPreference.hasMandatoryCaptchaForChat().apply { applyBooleanSetting(appConfig, this) }

        mainConfig.run {
            isCvUploadEnabled = configurationPreference.hasCvUpload()
            isAuthorizationProviderV1 = configurationPreference.hasAuthorizationProviderV1()
            isAnonymousConversionPrompt = configurationPreference.hasAnonymousConversionPrompt()
            isAnonymousUserDisabled = configurationPreference.hasAnonymousUserDisabled()
        }
    }

    /**
     * Returns [first] unless it is null, otherwise [second].
     */
    private fun <T> firstNonNull(first: T?, second: T): T = first ?: second

}
