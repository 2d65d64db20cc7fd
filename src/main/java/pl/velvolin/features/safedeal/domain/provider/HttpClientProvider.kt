/*
 * Builds two lazily created OkHttp clients that use HTTP/1.1 only, one shared disk cache and the
 * same connect and read timeouts. Both run the header interceptor and then the newRelic
 * interceptor, in that order. Only client installs the authenticator, so only its requests can
 * answer a 401 or 407 challenge through it. imageClient adds the interceptors after the cache and
 * timeouts, but builder order does not change how they run.
 */
package pl.velvolin.features.safedeal.domain.provider

import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.Authenticator
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol

class HttpClientProvider(
    exchangeAuthorization: Authenticator,
    headerInterceptor: Interceptor,
    newRelicInterceptor: Interceptor,
    cacheDirectory: File,
) {
    /**
     * The cache is lazy, so its directory is only opened when the first client is built, and both
     * clients read and write the same entries.
     */
    private val sharedCache: Cache by lazy { Cache(cacheDirectory, CACHE_SIZE) }

    val client: OkHttpClient by lazy {
        OkHttpClient.Builder().apply {
            protocols(listOf(Protocol.HTTP_1_1))
            addInterceptor(headerInterceptor)
            addInterceptor(newRelicInterceptor)
            authenticator(exchangeAuthorization)
            cache(sharedCache)
            connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
            readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
        }.build()
    }

    val imageClient: OkHttpClient by lazy {
        OkHttpClient.Builder().apply {
            protocols(listOf(Protocol.HTTP_1_1))
            cache(sharedCache)
            connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
            readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
            addInterceptor(headerInterceptor)
            addInterceptor(newRelicInterceptor)
        }.build()
    }

    companion object {
        /**
         * 50 * 1000 * 1000 = 50,000,000 bytes, a decimal megabyte size.
         */
        private const val CACHE_SIZE = 50L * 1000 * 1000 // 50 MB
        private const val CONNECT_TIMEOUT: Long = 30
        private const val READ_TIMEOUT: Long = 30
    }
}
