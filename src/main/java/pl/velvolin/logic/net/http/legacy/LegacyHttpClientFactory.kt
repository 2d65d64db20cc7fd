/*
 * Builds a bare OkHttp client limited to HTTP/1.1 with 30-second connect and read timeouts and no
 * interceptors, cookie jar or authenticator; each call returns a new client.
 */
package pl.velvolin.logic.net.http.legacy

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Protocol

class LegacyHttpClientFactory {

    fun create(): OkHttpClient {

        val clientBuilder = OkHttpClient.Builder()

        clientBuilder.protocols(listOf(Protocol.HTTP_1_1))

        val httpTimeout = 30L
        clientBuilder.connectTimeout(httpTimeout, TimeUnit.SECONDS)
            .readTimeout(httpTimeout, TimeUnit.SECONDS)

        return clientBuilder.build()
    }
}
