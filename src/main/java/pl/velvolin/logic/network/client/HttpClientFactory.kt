package pl.velvolin.logic.network.client

import java.util.concurrent.TimeUnit
import kotlin.collections.s
import okhttp3.OkHttpClient
import okhttp3.Protocol

class HttpClientFactory {

    /**
     * A bare client with no interceptors, cookies or authenticator, only the protocol list and
     * 30-second timeouts.
     */
    fun createClient(): OkHttpClient {

        val clientBuilder = OkHttpClient.Builder()

        clientBuilder.protocols(s.d(Protocol.HTTP_1_1))

        val httpTimeout = 30L
        clientBuilder.f(httpTimeout, TimeUnit.SECONDS)
            .T(httpTimeout, TimeUnit.SECONDS)

        return clientBuilder.build()
    }
}
