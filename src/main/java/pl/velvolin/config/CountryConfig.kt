package pl.velvolin.config

import pl.norravia.location.LocationBounds
import pl.velvolin.config.clientserver.ClientServerId

/**
 * What differs between the country sites: addresses, limits and the features each one has.
 * The vars are overwritten by [ConfigApplier] with the values of the startup configuration.
 */
class CountryConfig(
    val countryCode: String,
    val siteCode: String,
    val languages: List<String>,
    val site: Site,
    val connectionConfig: ConnectionConfig,
    val photoSizes: PhotoSizes,
    val phoneConfig: PhoneConfig,
    val mapConfig: MapConfig,
    val locationBounds: LocationBounds,
    val observedSearchesConfig: EnabledFlag,
    val nameFieldConfig: EnabledFlag,
    val visibilityFlags: VisibilityFlags?,
    val googleLoginConfig: ClientServerId?,
    val numberParserConfig: NumberParserConfig?,
    val gemiusScriptMap: Map<String, String>?,
    val recaptchaKey: String?,
    val laquesisKey: String,
    val newRelicToken: String,
    val imageHost: String,
    private val features: Set<Feature>
) {

    var accurateLocation = EnabledFlag(false)
    var isPhoneLoginEnabled = false
    var isCaptchaForChat = false
    var isCvUploadEnabled = false
    var isAnonymousConversionPrompt = false
    var isAuthorizationProviderV1 = false
    var isAnonymousUserDisabled = false

    val isNewsletterEnabled: Boolean
        get() = Feature.NEWSLETTER in features

    val isPhoneUsers: Boolean
        get() = Feature.PHONE_USERS in features

    val isPhoneNotPrefilled: Boolean
        get() = Feature.PHONE_NOT_PREFILLED in features

    fun isAdsEnabled() = Feature.ADS in features

    fun isNinjaEnabled() = Feature.NINJA in features

    fun isSpellCheckerEnabled() = Feature.SPELL_CHECKER in features

    fun isWelcomeScreenEnabled() = Feature.WELCOME_SCREEN in features

    fun hasUsernameReminder() = Feature.USERNAME_REMINDER in features

    fun isTextFieldRequired() = Feature.TEXT_FIELD_REQUIRED in features

    /**
     * Login by e-mail or phone needs the phone login option on.
     */
    fun isEmailOrPhoneLoginEnabled() = isPhoneLoginEnabled

    fun hasGoogleLogin() = googleLoginConfig != null

    fun isUkraine() = countryCode == "ua"

    enum class Feature {
        ADS, NINJA, SPELL_CHECKER, WELCOME_SCREEN, USERNAME_REMINDER, TEXT_FIELD_REQUIRED, NEWSLETTER,
        PHONE_USERS, PHONE_NOT_PREFILLED
    }

    /**
     * The site's host name without scheme, e.g. "www.example.bg".
     */
    class Site(val domain: String)

    /**
     * Dialling codes offered in phone inputs, the first being the country's own.
     */
    class PhoneConfig(val countryCodes: List<String>)

    /**
     * The map zoom the location tool works at.
     */
    class MapConfig(var zoom: Float)
}
