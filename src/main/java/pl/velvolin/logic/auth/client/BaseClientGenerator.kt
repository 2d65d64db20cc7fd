/*
 * Builds the shared OkHttp client setup from the app and country configuration. configureClient
 * restricts the builder to HTTP/1.1 and attaches a cookie jar persisted in shared preferences. It
 * adds the header, authorization and Laquesis interceptors in that order, installs the given
 * authenticator and sets 30-second connect and read timeouts. createClient runs configureClient on
 * a fresh builder and builds it. Subclasses supply clientType, which HeaderInterceptor receives as
 * its mode, and may override createClient.
 */
package pl.velvolin.logic.auth.client

import android.content.Context
import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import com.syletia.laquesis.main.LaquesisInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.Authenticator
import okhttp3.OkHttpClient
import okhttp3.Protocol
import pl.velvolin.config.AppConfig
import pl.velvolin.logic.connection.services.oauth.AuthorizationInterceptor
import pl.velvolin.logic.network.HeaderInterceptor

abstract class BaseClientGenerator(
    private val context: Context,
    private val config: AppConfig,
    private val exchangeAuthorization: Authenticator,
) {

    fun configureClient(httpClientBuilder: OkHttpClient.Builder) {
        // OkHttp requires HTTP_1_1 in this list, so listing only it keeps connections off HTTP/2.
        httpClientBuilder.protocols(listOf(Protocol.HTTP_1_1))

        val countryConfig = config.countryConfig
        val connectionConfig = countryConfig.connectionConfig

        val cookieJar = PersistentCookieJar(SetCookieCache(), SharedPrefsCookiePersistor(context))

        httpClientBuilder.addInterceptor(HeaderInterceptor(context, connectionConfig, clientType))
            .cookieJar(cookieJar)
            .addInterceptor(AuthorizationInterceptor(connectionConfig))
            .addInterceptor(LaquesisInterceptor())
            .authenticator(exchangeAuthorization)
            .connectTimeout(TIMEOUT.toLong(), TimeUnit.SECONDS)
            .readTimeout(TIMEOUT.toLong(), TimeUnit.SECONDS)
    }

    open fun createClient(): OkHttpClient {
        val httpClientBuilder = OkHttpClient.Builder()
        configureClient(httpClientBuilder)
        return httpClientBuilder.build()
    }

    protected abstract val clientType: Int

    companion object {

        private const val TIMEOUT = 30
    }
}
