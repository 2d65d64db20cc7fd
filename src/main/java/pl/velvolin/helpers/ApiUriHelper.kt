/*
 * Builds API URLs by adding query parameters to a parsed URI: a version taken from the injected
 * config, a json=1 flag or a nativeMode=1 flag, in different combinations. getAuthHeaders
 * separately checks whether a URL's host is one of the configured hosts and, if so, adds an
 * Authorization header from the OAuth credentials.
 */
package pl.velvolin.helpers

import android.net.Uri
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import pl.velvolin.config.AppConfig
import pl.velvolin.logic.auth.ServiceLocator

object ApiUriHelper : KoinComponent {
    private val appConfig by inject<AppConfig>()

    private fun Uri.Builder.appendVersion(): Uri.Builder =
        appendQueryParameter("version", appConfig.countryConfig.connectionConfig.apiVersion)

    private fun Uri.Builder.appendJsonFlag(): Uri.Builder = appendQueryParameter("json", "1")

    @JvmStatic
    fun buildVersionedUrl(promoteUrl: String): String = createVersionedBuilder(promoteUrl).build().toString()

    /**
     * Returns the builder so callers can append more parameters; appendQueryParameter adds a new
     * pair even when the URI already has one of that name.
     */
    fun createVersionedBuilder(uri: String): Uri.Builder {
        val builder = Uri.parse(uri).buildUpon()
        return builder.appendVersion()
    }

    fun appendApiParams(builder: Uri.Builder): Uri.Builder {
        return builder.appendVersion().appendJsonFlag()
    }

    fun buildJsonUrl(promoteUrl: String): String = createVersionedBuilder(promoteUrl).appendJsonFlag().build().toString()

    fun appendJsonFlagToUrl(uri: String): String {
        val builder = Uri.parse(uri).buildUpon()
        return builder.appendJsonFlag().build().toString()
    }

    fun buildNativeModeUrl(promoteUrl: String): String {
        val builder = createVersionedBuilder(promoteUrl)
        builder.appendQueryParameter("nativeMode", "1")
        return builder.build().toString()
    }

    /**
     * Only an exact string match of the host against a configured host counts, so subdomains do
     * not; the result is empty when the host is not listed or the credentials hold no access
     * token.
     */
    fun getAuthHeaders(uri: String): Map<String, String?> {
        val headers = HashMap<String, String?>()
        val parsedUri = Uri.parse(uri)

        val host = parsedUri.host
        var allowed = false
        val domains = appConfig.countryConfig.connectionConfig.hosts
        for (domainHost in domains) {
            if (domainHost == host) {
                allowed = true
                break
            }
        }
        if (allowed) {
            val accessToken = ServiceLocator.oAuthManager.getCredentials()
            if (accessToken.accessToken != null) {
                headers["Authorization"] = accessToken.getAuthorizationHeader()
            }
        }
        return headers
    }
}
