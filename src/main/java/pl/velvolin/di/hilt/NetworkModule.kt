/*
 * Builds the Hilt singleton graph's URLs, interceptors, OkHttp clients, JSON converter and
 * Retrofit services, all driven by the connection config inside AppConfig. The OAuth service runs
 * on a client from OkHttpClientFactory, while the REST and ads services share the client built by
 * OAuthRestApiClient with the authorization Authenticator. Each service gets the same JSON
 * converter setup, a synchronous call adapter, and a copy of its client with the logging
 * interceptor appended. Full request and response bodies are logged only when the IS_DEBUG flag is
 * true.
 */
package pl.velvolin.di.hilt

import android.content.Context
import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import com.norravia.common.network.ErrorInfo
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Named
import javax.inject.Singleton
import kotlinx.serialization.json.Json
import okhttp3.Authenticator
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.internal.platform.Platform
import okhttp3.logging.HttpLoggingInterceptor
import pl.norravia.data.ads.api.AdsRestService
import pl.velvolin.config.AppConfig
import pl.velvolin.logic.auth.AuthorizationHeaderInterceptor
import pl.velvolin.logic.network.ApiHeadersInterceptor
import pl.velvolin.logic.auth.url.ApiUrlBuilder
import pl.velvolin.logic.connection.adapter.SynchronousCallAdapterFactory
import pl.velvolin.logic.connection.services.oauth.OAuthService
import pl.velvolin.logic.connection.services.oauth.OAuthTokenManager
import pl.velvolin.logic.connection.services.oauth.OkHttpClientFactory
import pl.velvolin.logic.connection.services.restapi.OAuthRestApiClient
import pl.velvolin.logic.connection.services.restapi.RestApiService
import retrofit2.Converter
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
interface NetworkModule {

    /**
     * Hilt calls these companion-object providers as static methods because the module itself is
     * an interface.
     */
    companion object {

        @Provides
        @Named(NetworkQualifiers.BASE_URL)
        fun provideBaseUrl(appConfig: AppConfig): String {
            // The base URL is taken straight from config, while the OAuth and v1 URLs below are
            // built from apiHost through ApiUrlBuilder.
            return appConfig.countryConfig.connectionConfig.baseUrl
        }

        @Provides
        @Named(NetworkQualifiers.OAUTH_URL)
        fun provideOpenOAuthUrl(appConfig: AppConfig): String {
            val baseUrl = appConfig.countryConfig.connectionConfig.apiHost
            // Both path segments end with a slash, because Retrofit rejects a base URL whose path
            // does not end in '/'.
            return ApiUrlBuilder(baseUrl, "api/open/oauth/").getUrl()
        }

        @Provides
        @Named(NetworkQualifiers.API_V1_URL)
        fun provideApiV1Url(appConfig: AppConfig): String {
            val baseUrl = appConfig.countryConfig.connectionConfig.apiHost
            return ApiUrlBuilder(baseUrl, "api/v1/").getUrl()
        }

        @Provides
        @Named(NetworkQualifiers.CHUCKER_INTERCEPTOR)
        fun provideChuckerInterceptor(context: Context): Interceptor {
            return ChuckerInterceptor.Builder(context).build()
        }

        @Provides
        @Named(NetworkQualifiers.LOGGING_INTERCEPTOR)
        fun provideHttpLoggingInterceptor(
            @Named(NetworkQualifiers.IS_DEBUG) isDebug: Boolean
        ): Interceptor {
            // BODY level logs the request line, the headers and the full bodies of every call.
            return if (isDebug) {
                HttpLoggingInterceptor(LogForwarder()).apply {
                    level = HttpLoggingInterceptor.Level.BODY
                }
            } else {
                // Returning a no-op instead of null lets every service add a logging interceptor
                // unconditionally.
                PassThroughInterceptor
            }
        }

        @Provides
        @Named(NetworkQualifiers.HEADERS_INTERCEPTOR)
        fun provideApiHeadersInterceptor(appConfig: AppConfig): Interceptor {
            return ApiHeadersInterceptor(appConfig.countryConfig.connectionConfig)
        }

        @Provides
        @Named(NetworkQualifiers.AUTHORIZATION_INTERCEPTOR)
        fun provideAuthenticator(
            oAuthController: OAuthTokenManager,
            appConfig: AppConfig
        ): Authenticator {
            // This binding carries an interceptor qualifier but is an OkHttp Authenticator, and
            // the REST API client below consumes it.
            return AuthorizationHeaderInterceptor(oAuthController, appConfig.countryConfig.connectionConfig)
        }

        @Provides
        @Named(NetworkQualifiers.OAUTH_OKHTTP_CLIENT)
        fun provideOAuthOkHttpClient(
            appConfig: AppConfig,
            @ApplicationContext context: Context
        ): OkHttpClient {
            // This provider has no @Singleton, so each injection builds a fresh client from the
            // config.
            return OkHttpClientFactory(
                context,
                appConfig.countryConfig.connectionConfig
            ).createClient()
        }

        @Provides
        @Named(NetworkQualifiers.REST_API_OKHTTP_CLIENT)
        fun provideRestApiOkHttpClient(
            @ApplicationContext context: Context,
            config: AppConfig,
            @Named(NetworkQualifiers.AUTHORIZATION_INTERCEPTOR) exchangeAuthorization: Authenticator
        ): OkHttpClient = OAuthRestApiClient(context, config, exchangeAuthorization).createClient()

        @Provides
        @Named(NetworkQualifiers.JSON_CONVERTER_FACTORY)
        fun provideJsonConverterFactory(): Converter.Factory {
            // Lenient parsing accepts loosely formatted JSON, and ignoring unknown keys keeps
            // responses with extra fields from failing to decode.
            val json = Json {
                isLenient = true
                ignoreUnknownKeys = true
            }
            return json.asConverterFactory("application/json".toMediaType())
        }

        @Provides
        @Named(NetworkQualifiers.OAUTH_SERVICE)
        fun provideOAuthService(
            @Named(NetworkQualifiers.OAUTH_URL) baseUrl: String,
            @Named(NetworkQualifiers.OAUTH_OKHTTP_CLIENT) client: OkHttpClient,
            @Named(NetworkQualifiers.JSON_CONVERTER_FACTORY) converterFactory: Converter.Factory,
            @Named(NetworkQualifiers.LOGGING_INTERCEPTOR) loggingInterceptor: Interceptor
        ): OAuthService {
            // newBuilder copies the client's settings and interceptor list, so appending the
            // logger leaves the injected client unchanged. Because the logger runs after the
            // existing application interceptors, it sees the headers they add. Without @Singleton,
            // each injection creates a new Retrofit instance and a new OAuthService.
            return Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(converterFactory)
                .addCallAdapterFactory(SynchronousCallAdapterFactory.create())
                .client(client.newBuilder().apply { interceptors().add(loggingInterceptor) }.build())
                .build()
                .create(OAuthService::class.java)
        }

        @Provides
        @Singleton
        @Named(NetworkQualifiers.REST_API_SERVICE)
        fun provideRestApiService(
            @Named(NetworkQualifiers.API_V1_URL) baseUrl: String,
            @Named(NetworkQualifiers.REST_API_OKHTTP_CLIENT) client: OkHttpClient,
            @Named(NetworkQualifiers.JSON_CONVERTER_FACTORY) converterFactory: Converter.Factory,
            @Named(NetworkQualifiers.LOGGING_INTERCEPTOR) loggingInterceptor: Interceptor
        ): RestApiService {
            // @Singleton keeps one RestApiService for the whole app graph, built from the
            // authorized REST client.
            return Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(converterFactory)
                .addCallAdapterFactory(SynchronousCallAdapterFactory.create())
                .client(client.newBuilder().apply { interceptors().add(loggingInterceptor) }.build())
                .build()
                .create(RestApiService::class.java)
        }

        @Provides
        @Named(NetworkQualifiers.ADS_REST_SERVICE)
        @Singleton
        fun provideAdsRestService(
            @Named(NetworkQualifiers.API_V1_URL) baseUrl: String,
            @Named(NetworkQualifiers.REST_API_OKHTTP_CLIENT) client: OkHttpClient,
            @Named(NetworkQualifiers.JSON_CONVERTER_FACTORY) converterFactory: Converter.Factory,
            @Named(NetworkQualifiers.LOGGING_INTERCEPTOR) loggingInterceptor: Interceptor
        ): AdsRestService {
            // This service is set up exactly like the REST API service and shares the same base
            // URL and client qualifier.
            return Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(converterFactory)
                .addCallAdapterFactory(SynchronousCallAdapterFactory.create())
                .client(client.newBuilder().apply { interceptors().add(loggingInterceptor) }.build())
                .build()
                .create(AdsRestService::class.java)
        }

        /**
         * Provides ErrorInfo based on country configuration.
         */
        @Provides
        @Singleton
        fun provideErrorInfo(appConfig: AppConfig): ErrorInfo {
            // The config's userAgentProvider is handed out as the ErrorInfo binding, so that
            // object has to be an ErrorInfo.
            return appConfig.countryConfig.connectionConfig.userAgentProvider
        }

        // Writes HTTP log lines through OkHttp's platform logger.
        private class LogForwarder : HttpLoggingInterceptor.Logger {
            override fun log(message: String) {
                // The lock is on this logger instance, so concurrent lines through one logger are
                // not interleaved. Each debug provision creates its own LogForwarder, so separate
                // instances do not block one another.
                synchronized(this) {
                    Platform.get().log(message)
                }
            }
        }

        // Forwards requests unchanged; used when logging is disabled.
        private object PassThroughInterceptor : Interceptor {
            /**
             * The request passes through unchanged, and the response is returned as is.
             */
            override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
        }
    }
}
