/*
 * OkHttp interceptor that rebuilds each outgoing request through a builder copy before proceeding.
 * The environment is read lazily, so it is first resolved when the first request goes out, not
 * when the interceptor is built.
 */
package com.syletia.chat

import com.newrelic.agent.android.instrumentation.Instrumented
import com.syletia.chat.network.ChatEnvironment
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

// Adds the site code and API version headers to every chat request
@Instrumented
internal class HeadersInterceptor(private val chatEnvironment: Lazy<ChatEnvironment>) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()

        // addHeader appends rather than replaces, so a request that already carries these headers
        // ends up with both values.
        val requestBuilder = original.newBuilder()
            .addHeader("X-Site-Code", chatEnvironment.value.brandName)
            .addHeader("X-Api-Version", "1")

        val request = requestBuilder.build()
        return chain.proceed(request)
    }
}
