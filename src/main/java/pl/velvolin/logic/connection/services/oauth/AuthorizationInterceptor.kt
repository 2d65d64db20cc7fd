/*
 * Adds headers to every outgoing request. Each request gets a JSON Accept header, and requests
 * whose host equals one of config.hosts have their Authorization header replaced with the one from
 * the current OAuth credentials.
 */
package pl.velvolin.logic.connection.services.oauth

import com.newrelic.agent.android.instrumentation.Instrumented
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import pl.velvolin.config.ConnectionConfig
import pl.velvolin.logic.auth.ServiceLocator
import pl.velvolin.logic.auth.client.BaseInterceptor

@Instrumented
internal class AuthorizationInterceptor(connectionConfig: ConnectionConfig) : BaseInterceptor(connectionConfig) {

    @Throws(IOException::class)
    override fun proceedRequest(chain: Interceptor.Chain): Response {
        val newRequestBuilder = chain.request().newBuilder()

        addAuthorizationHeader(newRequestBuilder, chain.request().url.host)

        return chain.proceed(newRequestBuilder.build())
    }

    private fun addAuthorizationHeader(requestBuilder: Request.Builder, requestHost: String) {
        // Credentials are fetched for every request, even when the host matches none of the
        // configured hosts.
        val credentials = ServiceLocator.getOAuthManager().getCredentials()

        requestBuilder.addHeader("Accept", "application/json")

        for (host in config.hosts) {
            if (host == requestHost) {
                // Removing the header first keeps a single Authorization header when the original
                // request already carried one.
                requestBuilder.removeHeader("Authorization")
                requestBuilder.addHeader("Authorization", credentials.getAuthorizationHeader())
            }
        }
    }
}
