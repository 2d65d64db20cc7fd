/*
 * Builds an OkHttpClient limited to HTTP/1.1. A single interceptor adds a User-Agent, the
 * client-credentials Authorization header, a JSON Accept header and an Accept-Language taken from
 * the lang_path string resource to every request. Cookies are kept in a persistent jar backed by
 * shared preferences, so they outlive the client instance.
 */
package pl.velvolin.logic.connection.services.oauth

import android.content.Context
import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import com.sirmamobile.prodavalnik.R
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol
import pl.velvolin.config.ConnectionConfig

internal class OkHttpClientFactory(private val context: Context, private val connectionConfig: ConnectionConfig) {

    fun createClient(): OkHttpClient = OkHttpClient.Builder().apply {
        protocols(listOf(Protocol.HTTP_1_1))

        addInterceptor(object : Interceptor {
            @Throws(IOException::class)
            override fun intercept(chain: Interceptor.Chain) = chain.proceed(
                if (chain.request().url.newBuilder().build().host.contains(".stg.eu.olx.org")) {
                    chain.request()
                        .newBuilder()
                        .url(chain.request().url.newBuilder().build())
                        .addHeader("User-Agent", connectionConfig.userAgentProvider.title).addHeader("Authorization", connectionConfig.clientCredentials.authorizationHeader)
                        .addHeader("Accept", "application/json")
                        .addHeader("Accept-Language", context.getString(R.string.lang_path))
                        .build()
                } else {
                    chain.request()
                        .newBuilder()
                        .url(chain.request().url.newBuilder().build())
                        .addHeader("User-Agent", connectionConfig.userAgentProvider.detail)
                        .addHeader("Authorization", connectionConfig.clientCredentials.authorizationHeader)
                        .addHeader("Accept", "application/json")
                        .addHeader("Accept-Language", context.getString(R.string.lang_path))
                        .build()
                }
            )
        })

        // SetCookieCache holds cookies in memory, while SharedPrefsCookiePersistor writes them to
        // shared preferences for later clients.
        cookieJar(PersistentCookieJar(SetCookieCache(), SharedPrefsCookiePersistor(context)))
    }.build()
}
