package pl.velvolin.config

import android.content.Context
import android.net.Uri
import com.sirmamobile.prodavalnik.BuildConfig
import pl.norravia.location.LocationBounds
import pl.norravia.location.LocationPoint
import pl.velvolin.config.clientserver.ClientServerId
import pl.velvolin.helpers.AppSettings
import pl.velvolin.logic.network.AppVersionInfo
import java.util.regex.Pattern

/**
 * Builds the [AppConfig] of the Bulgarian site. The host comes from the "host" setting of
 * [AppSettings], so a run can point the app at another server.
 */
object ConfigFactory {

    private const val COUNTRY_CODE = "bg"
    private const val API_VERSION = "2.0"
    private const val MAX_PHOTOS = 8
    /** The server's client id that Google sign-in asks an id token for. */
    private const val GOOGLE_CLIENT_ID = "prodavalnik-bg.apps.googleusercontent.com"

    @JvmStatic
    fun createConfig(context: Context, debug: Boolean, settings: AppSettings): AppConfig {
        val host = { settings.baseUrl }
        val connectionConfig = ConnectionConfig(
            hostProvider = host,
            apiVersion = API_VERSION,
            sdkVersion = BuildConfig.VERSION_NAME,
            language = COUNTRY_CODE,
            userAgentProvider = AppVersionInfo(BuildConfig.VERSION_NAME, debug),
            clientCredentials = ConnectionConfig.ClientCredentials(BuildConfig.APPLICATION_ID, "")
        )
        val countryConfig = CountryConfig(
            countryCode = COUNTRY_CODE,
            siteCode = "olx$COUNTRY_CODE",
            languages = listOf(COUNTRY_CODE),
            site = CountryConfig.Site(Uri.parse(settings.baseUrl).host ?: ""),
            connectionConfig = connectionConfig,
            photoSizes = PhotoSizes(context, MAX_PHOTOS),
            phoneConfig = CountryConfig.PhoneConfig(listOf("+359")),
            mapConfig = CountryConfig.MapConfig(6.0f),
            // Bulgaria, from the north-west to the south-east corner.
            locationBounds = LocationBounds(LocationPoint(44.22, 22.35), LocationPoint(41.23, 28.61)),
            observedSearchesConfig = EnabledFlag(true),
            nameFieldConfig = EnabledFlag(true),
            visibilityFlags = VisibilityFlags.createDefault(),
            googleLoginConfig = ClientServerId(GOOGLE_CLIENT_ID),
            // A Bulgarian number: +359 or 0, then 8 or 9 digits, each may follow a space or a dash.
            numberParserConfig = NumberParserConfig(Pattern.compile("(?<![\\d+])(?:\\+359|0)(?:[ -]?\\d){8,9}(?!\\d)")),
            gemiusScriptMap = null,
            recaptchaKey = null,
            laquesisKey = "",
            newRelicToken = "",
            imageHost = settings.baseUrl,
            features = setOf(
                CountryConfig.Feature.ADS,
                CountryConfig.Feature.NINJA,
                CountryConfig.Feature.SPELL_CHECKER,
                CountryConfig.Feature.WELCOME_SCREEN,
                CountryConfig.Feature.USERNAME_REMINDER,
                CountryConfig.Feature.NEWSLETTER,
                CountryConfig.Feature.PHONE_USERS
            )
        )
        return AppConfig(host, countryConfig, LanguageVersionType.BG, "olx_$COUNTRY_CODE")
    }
}
