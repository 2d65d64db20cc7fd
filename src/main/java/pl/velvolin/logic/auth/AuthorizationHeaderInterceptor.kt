/*
 * OkHttp calls authenticate after a challenged response, and the token manager is asked for valid
 * credentials. If they hold an access token, the original request is rebuilt with a fresh
 * Authorization header and an Accept-Language header and sent again. A null return tells OkHttp to
 * stop retrying and hand back the failed response.
 */
package pl.velvolin.logic.auth

import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import pl.velvolin.config.ConnectionConfig
import pl.velvolin.logic.connection.services.oauth.OAuthTokenManager
import java.io.IOException
import java.util.Locale

/**
 * Authenticator that retries the request with a fresh Authorization header and the
 * Accept-Language header.
 */
@Instrumented
class AuthorizationHeaderInterceptor(
    private val oAuthTokenExchangeController: OAuthTokenManager,
    private val config: ConnectionConfig?
) : Authenticator {

    @Throws(IOException::class)
    override fun authenticate(route: Route?, response: Response): Request? {
        val credentials = oAuthTokenExchangeController.getValidCredentials()
        // The configured language wins; with no config the device default language code is used,
        // for example "pl".
        val language = config?.language ?: Locale.getDefault().language

        if (credentials != null && credentials.accessToken != null) {
            val builder: Request.Builder = response.request.newBuilder()
            // addHeader appends, so the old Authorization header is removed first to leave exactly
            // one.
            builder.removeHeader("Authorization")
            builder.addHeader("Authorization", credentials.getAuthorizationHeader())
            builder.addHeader("Accept-Language", language)

            return OkHttp3Instrumentation.build(builder)
        }

        return null
    }

}
