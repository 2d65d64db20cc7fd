package pl.velvolin.config

import android.content.Context

/**
 * The configuration the whole app reads: the country site it works with, its language and the
 * login options the startup configuration turned on.
 */
class AppConfig(
    private val hostProvider: () -> String,
    val countryConfig: CountryConfig,
    val language: LanguageVersionType,
    val preferenceName: String
) {

    /**
     * Login providers offered next to the password login; [ConfigApplier] replaces the whole set.
     */
    var options: Set<String> = emptySet()

    /**
     * The country the user picked; starts as the configured country.
     */
    var selectedCountry: String = countryConfig.countryCode

    /**
     * The site address from the host setting, read anew each time so a changed host applies at once.
     */
    val baseUrl: String
        get() = hostProvider()

    /**
     * Facebook login is offered only when the app holds a Facebook app id and the startup
     * configuration lists the provider.
     */
    fun hasFacebookAppId(context: Context): Boolean {
        val id = context.resources.getIdentifier("facebook_app_id", "string", context.packageName)
        return id != 0 && context.getString(id).isNotEmpty() && options.contains("facebook")
    }
}
