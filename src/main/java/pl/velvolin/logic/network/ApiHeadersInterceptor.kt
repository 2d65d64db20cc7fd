/*
 * Adds JSON Accept and Content-Type headers to every request. When a connection config is given,
 * it also adds User-Agent and Accept-Language headers, and for hosts listed exactly in the config
 * it adds the stored access token as Authorization.
 */
package pl.velvolin.logic.network

import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import pl.velvolin.config.ConnectionConfig
import pl.velvolin.logic.auth.ServiceLocator

@Instrumented
class ApiHeadersInterceptor(private val connectionConfig: ConnectionConfig?) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        val requestBuilder = request.newBuilder()
            .addHeader("Accept", "application/json")
            .addHeader("Content-Type", "application/json")

        connectionConfig?.let {
            // An exact host match, unlike the suffix match in HostFilteredInterceptor; a missing
            // token adds no header, and the token is sent with no scheme prefix added here.
            if (connectionConfig.hosts.contains(request.url.host))
                ServiceLocator.oAuthManager.tokenData.accessToken?.let { accessToken ->
                    requestBuilder.addHeader("Authorization", accessToken)
                }

            requestBuilder.addHeader(
                "User-Agent",
                it.userAgentProvider.detail
            ).addHeader(
                "Accept-Language",
                it.language
            )
        }

        return chain.proceed(if (requestBuilder !is Request.Builder) requestBuilder.build() else OkHttp3Instrumentation.build(
            requestBuilder
        ))
    }

}
