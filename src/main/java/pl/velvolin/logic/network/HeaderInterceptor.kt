/*
 * Adds device and client headers to requests for configured hosts, with the host filtering done by
 * HostFilteredInterceptor. Every handled request gets User-Agent and X-Device-Id. MODE_V1 adds a
 * version query parameter from sdkVersion, MODE_DEFAULT adds version, platform, language and
 * sorting headers, and other mode values add neither.
 */
package pl.velvolin.logic.network

import android.content.Context
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import com.norravia.common.network.ErrorInfo
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import pl.velvolin.config.ConnectionConfig
import pl.velvolin.logic.auth.AnonymousAuthUtils

@Instrumented
class HeaderInterceptor(
    private val context: Context,
    connectionConfig: ConnectionConfig,
    private val mode: Int
) :
    HostFilteredInterceptor(connectionConfig) {

    override fun handle(chain: Interceptor.Chain): Response {
        val urlBuilder = chain.request().url.newBuilder()

        // The mode is fixed per instance, for example from BaseClientGenerator.clientType, so a
        // request gets either the query parameter or the default headers, never both.
        if (mode == MODE_V1) {
            urlBuilder.addQueryParameter("version", connectionConfig.sdkVersion)
        }

        val url = urlBuilder.build()

        val requestBuilder = chain.request().newBuilder()
        requestBuilder.url(url)
        val userAgentInfo: ErrorInfo = connectionConfig.userAgentProvider
        // Staging hosts get the suffixed user agent
        val userAgent = if (url.host.contains(".stg.eu.olx.org")) userAgentInfo.title else userAgentInfo.detail
        requestBuilder.addHeader("User-Agent", userAgent).addHeader(
            "X-Device-Id",
            AnonymousAuthUtils.getDeviceIdentifier(context)
        )

        if (mode == MODE_DEFAULT) {
            requestBuilder.addHeader("Version", connectionConfig.apiVersion)
                .addHeader("X-Platform-Type", "android")
                .addHeader("Accept-Language", connectionConfig.language)
                .addHeader("X-Experiment-SortingByRelevance", "2")
        }

        // Since requestBuilder is a Request.Builder, the request is always built through
        // OkHttp3Instrumentation.build.
        return chain.proceed(if (requestBuilder !is Request.Builder) requestBuilder.build() else OkHttp3Instrumentation.build(
            requestBuilder
        ))
    }

    companion object {

        const val MODE_DEFAULT = 0
        const val MODE_V1 = 1
    }
}
