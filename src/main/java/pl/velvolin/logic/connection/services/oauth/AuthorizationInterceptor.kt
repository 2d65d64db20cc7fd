package pl.velvolin.logic.connection.services.oauth

import com.newrelic.agent.android.instrumentation.Instrumented
import java.io.IOException
import okhttp3.a0
import okhttp3.u
import okhttp3.y
import pl.velvolin.config.ConnectionConfig
import pl.velvolin.logic.auth.ServiceLocator
import pl.velvolin.logic.auth.client.BaseInterceptor

/**
 * Adds the Accept header to every request, but adds the user's Authorization only for the
 * configured hosts.
 */
@Instrumented
internal class AuthorizationInterceptor(connectionConfig: ConnectionConfig) : BaseInterceptor(connectionConfig) {

    @Throws(IOException::class)
    override fun proceedRequest(chain: u.a): a0 {
        val newRequestBuilder = chain.request().i()

        addAuthorizationHeader(newRequestBuilder, chain.request().k().i())

        return chain.a(newRequestBuilder.b())
    }

    private fun addAuthorizationHeader(requestBuilder: y.a, requestHost: String) {
        // Read on every request, even when the host is not configured and the credentials go
        // unused.
        val credentials = ServiceLocator.getOAuthManager().getCredentials()

        requestBuilder.a("Accept", "application/json")

        for (host in config.hosts) {
            // Matching requires exact string equality, so a subdomain of a configured host does
            // not get the header.
            if (host == requestHost) {
                requestBuilder.g("Authorization")
                requestBuilder.a("Authorization", credentials.authorizationHeader)
            }
        }
    }
}
