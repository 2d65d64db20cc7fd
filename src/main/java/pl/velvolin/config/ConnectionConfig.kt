package pl.velvolin.config

import android.net.Uri
import com.norravia.common.network.ErrorInfo
import okhttp3.Credentials

/**
 * How the app reaches its servers. The host comes from [hostProvider] on every read, so a changed
 * host setting applies to the next request without a restart.
 */
class ConnectionConfig(
    private val hostProvider: () -> String,
    val apiVersion: String,
    val sdkVersion: String,
    val language: String,
    val userAgentProvider: ErrorInfo,
    val clientCredentials: ClientCredentials
) {

    /**
     * The site address with scheme and a trailing slash, e.g. "https://www.example.bg/".
     */
    val domain: String
        get() = hostProvider()

    /**
     * The root the api paths ("api/v1/", "api/open/oauth/") are appended to.
     */
    val apiHost: String
        get() = domain

    val baseUrl: String
        get() = domain

    /**
     * Hosts that may receive the app's headers and access token: the configured host only.
     */
    val hosts: List<String>
        get() = listOfNotNull(Uri.parse(domain).host)

    class ClientCredentials(private val clientId: String, private val clientSecret: String) {
        val authorizationHeader: String
            get() = Credentials.basic(clientId, clientSecret)
    }
}
