/*
 * Builds a Koin module whose definitions hand out objects taken from Hilt's singleton component,
 * so code resolved through Koin receives the same network clients, interceptors, URLs and services
 * that Hilt provides. The getModule method fetches one Hilt entry point and wraps each of its
 * getters in a Koin definition. Definitions declared with single keep the first result inside
 * Koin, while factory definitions ask Hilt again on every resolution.
 */
package pl.velvolin.di.hilt

import android.content.Context
import com.norravia.common.network.ErrorInfo
import dagger.hilt.EntryPoint
import dagger.hilt.EntryPoints
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import okhttp3.Authenticator
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import pl.norravia.data.ads.api.AdsRestService
import pl.norravia.oauth.AuthManager
import pl.velvolin.logic.connection.services.oauth.OAuthApi
import pl.velvolin.logic.connection.services.oauth.OAuthService
import pl.velvolin.logic.connection.services.oauth.OAuthTokenManager
import pl.velvolin.logic.connection.services.restapi.RestApiClient
import pl.velvolin.logic.connection.services.restapi.RestApiService
import retrofit2.Converter

/**
 * Exposes the network dependencies provided by Hilt as a Koin module.
 */
object NetworkModuleBridge {

    /**
     * The entry point is fetched once, when the module is built, so the context must already give
     * access to Hilt's singleton component.
     */
    fun getModule(context: Context): Module {
        val entry = EntryPoints.get(context, NetworkEntryPoint::class.java)

        return module {
            // The lambda runs lazily on first resolution, and Koin then reuses that client.
            single(named("HTTP_OAUTH")) { entry.getOAuthHttpClient() }

            single(named("BASE_OAUTH_URL")) { entry.getBaseOAuthUrl() }

            // As a factory, this re-reads the URL from Hilt on each injection rather than caching
            // it in Koin.
            factory(named("BASE_REST_API_URL")) { entry.getBaseRestApiUrl() }

            single(named("KOTLIN_CONVERTER_FACTORY")) { entry.getConverterFactory() }

            // With no qualifier, Koin keys this definition by the Authenticator type alone.
            single { entry.getAuthenticator() }

            single { entry.getOAuthTokenProvider() }

            single { entry.getOlxOAuthClient() }

            single(named("HTTP_REST_API")) { entry.getRestApiHttpClient() }

            // Qualifiers are needed wherever types repeat: three Interceptors, two OkHttpClients
            // and three Strings would otherwise share one Koin key.
            factory(named("HTTP_LOGGING_INTERCEPTOR")) { entry.getLoggingInterceptor() }

            single { entry.getOAuthService() }

            single { entry.getOAuthRepository() }

            factory(named("ACCEPT_LANGUAGE")) { entry.getAcceptLanguage() }

            factory(named("AUTH_HEADER_INTERCEPTOR")) { entry.getAuthHeaderInterceptor() }

            factory(named("user_agent")) { entry.getUserAgent() }

            single { entry.getRestApiService() }

            single { entry.getAdsRestService() }

            single { entry.getRestApiTokenProvider() }

            single(named("CHUCKER_INTERCEPTOR")) { entry.getChuckerInterceptor() }
        }
    }

    /**
     * Hilt generates this interface's implementation in the singleton component, and getModule
     * calls each getter from a Koin definition.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface NetworkEntryPoint {
        fun getOAuthRepository(): OAuthTokenManager

        fun getOlxOAuthClient(): AuthManager

        fun getOAuthHttpClient(): OkHttpClient

        fun getOAuthService(): OAuthService

        fun getChuckerInterceptor(): Interceptor

        fun getAuthHeaderInterceptor(): Interceptor

        fun getBaseRestApiUrl(): String

        fun getUserAgent(): ErrorInfo

        fun getOAuthTokenProvider(): OAuthApi

        fun getConverterFactory(): Converter.Factory

        fun getRestApiTokenProvider(): RestApiClient

        fun getBaseOAuthUrl(): String

        fun getAdsRestService(): AdsRestService

        fun getLoggingInterceptor(): Interceptor

        fun getRestApiService(): RestApiService

        fun getAcceptLanguage(): String

        fun getRestApiHttpClient(): OkHttpClient

        fun getAuthenticator(): Authenticator
    }
}
