/*
 * Registers the app's networking objects in a Koin module: base URLs and OkHttp clients under
 * string qualifiers, and Retrofit services built from them. Each Retrofit single looks up a base
 * URL, the Kotlin converter factory and a client by qualifier. It copies that client with
 * newBuilder and appends the logging interceptor, so the looked-up client itself stays without it.
 * Factories are rebuilt on every lookup, while singles are built once, on first lookup, and keep
 * the URL and client they got then. Every qualifier a single asks for must be registered in the
 * same Koin context before that first lookup.
 */
package pl.velvolin.di

import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import pl.norravia.oauth.OAuthCallback
import pl.velvolin.config.AppConfig
import pl.velvolin.config.ApiUrls
import pl.velvolin.data.category.cmt.config.CMTConfig
import pl.velvolin.features.safedeal.domain.provider.HttpClientProvider
import pl.velvolin.features.safedeal.domain.service.DeliveryService
import pl.velvolin.features.safedeal.domain.service.UaPayService
import pl.velvolin.logic.connection.adapter.SynchronousCallAdapterFactory
import pl.velvolin.logic.connection.services.i2api.I2ApiClient
import pl.velvolin.logic.connection.services.i2api.I2ApiClientConfig
import pl.velvolin.logic.connection.services.i2api.I2Gateway
import pl.velvolin.logic.connection.services.i2api.I2Service
import pl.velvolin.logic.connection.services.i2api.I2UrlProvider
import pl.velvolin.logic.auth.OAuthCallbackAdapter
import pl.velvolin.logic.net.http.NewRelicInterceptor
import pl.velvolin.logic.net.http.legacy.LegacyHttpClientFactory
import pl.velvolin.logic.auth.url.ApiUrlBuilder
import pl.velvolin.profile.api.ProfileApiService
import pl.velvolin.settings.api.SettingsApiService
import pl.velvolin.settings.api.SettingsI2Service
import retrofit2.Converter
import retrofit2.Retrofit
import java.io.File
import android.content.Context
import core.data.network.ApiClient
import format.LocaleFormatter

/**
 * With override set, a definition here with the same type and qualifier as one loaded earlier
 * replaces it instead of raising an override error.
 */
private val networkModule = module(override = true) {
    // Because this is a factory, the domain and language path are read again from AppConfig and
    // LocaleFormatter on each lookup, so a language change reaches the next BASE_I2_URL lookup.
    factory {
        I2UrlProvider(
            domain = get<AppConfig>().countryConfig.connectionConfig.domain,
            subPath = get<LocaleFormatter>().getLangPath()
        )
    }

    // One OAuthCallback for the whole Koin context.
    single<OAuthCallback> {
        OAuthCallbackAdapter(get(), get(), get())
    }

    // Built once; its one argument is resolved by the type that the I2ApiClient constructor asks
    // for.
    single<I2Gateway> {
        I2ApiClient(get())
    }

    // region URLs
    factory(named("BASE_DELIVERY_URL")) {
        ApiUrls.deliveryBaseUrl
    }

    factory(named("BASE_UA_PAY_URL")) {
        ApiUrls.paymentBaseUrl
    }

    // Unlike BASE_UA_PAY_URL, this value passes the payment base URL through ApiUrlBuilder with
    // the "api/" segment.
    factory(named("BASE_UA_PAY_URL_OLD")) {
        ApiUrlBuilder(ApiUrls.paymentBaseUrl, "api/").build()
    }

    // Retrofit rejects a base URL whose path does not end in a slash, so the I2UrlProvider result
    // must end with one for both I2 singles below.
    factory(named("BASE_I2_URL")) {
        get<I2UrlProvider>().getUrl()
    }

    factory(named("BASE_CMT_API_URL")) {
        CMTConfig.apiDomain
    }
    // endregion

    // region HTTP
    factory(named("HTTP_DELIVERY")) {
        // HTTP_DELIVERY and HTTP_UA_PAY both hand out the client of the one HttpClientProvider
        // single, so they share its interceptors and cache directory.
        get<HttpClientProvider>().client
    }

    // Each lookup makes a new I2ApiClientConfig and a new client, so the I2Service and
    // SettingsI2Service singles each get their own.
    factory(named("HTTP_I2")) {
        I2ApiClientConfig(get(), get<AppConfig>(), get()).createClient()
    }

    // newBuilder gives a copy that shares the original client's connection pool and dispatcher.
    // Adding the logging interceptor to the copy leaves the HTTP_DELIVERY client unchanged for its
    // other users.
    single {
        Retrofit.Builder()
            .baseUrl(get<String>(named("BASE_DELIVERY_URL")))
            .addConverterFactory(get<Converter.Factory>(named("KOTLIN_CONVERTER_FACTORY")))
            .addCallAdapterFactory(SynchronousCallAdapterFactory.create())
            .client(
                get<OkHttpClient>(named("HTTP_DELIVERY"))
                    .newBuilder()
                    .apply { interceptors().add(get<Interceptor>(named("HTTP_LOGGING_INTERCEPTOR"))) }
                    .build()
            )
            .build()
            .create(DeliveryService::class.java)
    }

    // Uses the same REST base URL and client qualifiers as the ProfileApiService single at the
    // end, but each of the two services gets its own client copy.
    single {
        Retrofit.Builder()
            .baseUrl(get<String>(named("BASE_REST_API_URL")))
            .addConverterFactory(get<Converter.Factory>(named("KOTLIN_CONVERTER_FACTORY")))
            .addCallAdapterFactory(SynchronousCallAdapterFactory.create())
            .client(get<OkHttpClient>(named("HTTP_REST_API"))
                .newBuilder()
                .apply { interceptors().add(get<Interceptor>(named("HTTP_LOGGING_INTERCEPTOR"))) }
                .build())
            .build()
            .create(SettingsApiService::class.java)
    }

    // Captures the I2 base URL once, so a later locale change does not reach this service, because
    // the single is not rebuilt.
    single {
        Retrofit.Builder()
            .baseUrl(get<String>(named("BASE_I2_URL")))
            .addConverterFactory(get<Converter.Factory>(named("KOTLIN_CONVERTER_FACTORY")))
            .addCallAdapterFactory(SynchronousCallAdapterFactory.create())
            .client(get<OkHttpClient>(named("HTTP_I2"))
                .newBuilder()
                .apply { interceptors().add(get<Interceptor>(named("HTTP_LOGGING_INTERCEPTOR"))) }
                .build()
            )
            .build()
            .create(I2Service::class.java)
    }

    single {
        Retrofit.Builder()
            .baseUrl(get<String>(named("BASE_I2_URL")))
            .addConverterFactory(get<Converter.Factory>(named("KOTLIN_CONVERTER_FACTORY")))
            .addCallAdapterFactory(SynchronousCallAdapterFactory.create())
            .client(
                get<OkHttpClient>(named("HTTP_I2"))
                    .newBuilder()
                    .apply { interceptors().add(get<Interceptor>(named("HTTP_LOGGING_INTERCEPTOR"))) }
                    .build()
            )
            .build()
            .create(SettingsI2Service::class.java)
    }

    factory(named("HTTP_UA_PAY")) {
        get<HttpClientProvider>().client
    }

    // Builds a new legacy client on every lookup; nothing is cached here.
    factory(named("HTTP_UA_PAY_OLD")) {
        LegacyHttpClientFactory().create()
    }

    single {
        Retrofit.Builder()
            .baseUrl(get<String>(named("BASE_UA_PAY_URL")))
            .addConverterFactory(get<Converter.Factory>(named("KOTLIN_CONVERTER_FACTORY")))
            .addCallAdapterFactory(SynchronousCallAdapterFactory.create())
            .client(
                get<OkHttpClient>(named("HTTP_UA_PAY"))
                    .newBuilder()
                    .apply { interceptors().add(get<Interceptor>(named("HTTP_LOGGING_INTERCEPTOR"))) }
                    .build()
            )
            .build()
            .create(UaPayService::class.java)
    }
    // endregion

    // Interceptor chain, qualified by type
    factory(named<ApiClient>()) {
        // Keeps the four interceptors in this order: logging, auth header, New Relic, Chucker.
        // Each one is looked up by its qualifier every time the list is resolved, and the list's
        // own qualifier is the ApiClient type rather than a string.
        listOf<Interceptor>(
            get(named("HTTP_LOGGING_INTERCEPTOR")),
            get(named("AUTH_HEADER_INTERCEPTOR")),
            get(named("NEWRELIC_INTERCEPTOR")),
            get(named("CHUCKER_INTERCEPTOR"))
        )
    }

    // Built from the current country's connection config at lookup time, giving a new interceptor
    // each time.
    factory<Interceptor>(named("NEWRELIC_INTERCEPTOR")) {
        NewRelicInterceptor(get<AppConfig>().countryConfig.connectionConfig)
    }

    single {
        // Needs a Context in the graph, and the cache lives in an "http" subfolder of the app's
        // cache directory. The New Relic interceptor it gets is the one made by the factory above.
        HttpClientProvider(get(), get(named("AUTH_HEADER_INTERCEPTOR")), get(named("NEWRELIC_INTERCEPTOR")), File(get<Context>().cacheDir, "http"))
    }


    // region Rest Api
    single {
        Retrofit.Builder()
            .baseUrl(get<String>(named("BASE_REST_API_URL")))
            .addConverterFactory(get<Converter.Factory>(named("KOTLIN_CONVERTER_FACTORY")))
            .addCallAdapterFactory(SynchronousCallAdapterFactory.create())
            .client(
                get<OkHttpClient>(named("HTTP_REST_API"))
                    .newBuilder()
                    .apply { interceptors().add(get<Interceptor>(named("HTTP_LOGGING_INTERCEPTOR"))) }
                    .build()
            )
            .build()
            .create(ProfileApiService::class.java)
    }
    // endregion
}

/**
 * Returns the same module object on every call.
 */
fun getNetworkModule(): Module = networkModule
