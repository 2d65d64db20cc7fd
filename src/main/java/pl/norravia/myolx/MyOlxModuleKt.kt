/*
 * Koin module that wires the MyOlx screen: its view model, list adapter, two use cases, a Retrofit
 * API service and a delivery-type value. Most dependencies are resolved by type, while country
 * code, feature flags, language version and delivery type are resolved by string name. The
 * delivery type reaches the view model lazily, so its factory runs only when the value is first
 * read. The callback qualifier dependency is optional, and null is passed when none is registered.
 */
package pl.norravia.myolx

import app.di.qualifier.CallbackQualifier
import app.startup.prefs.AppPreferences
import com.norravia.common.enums.DeliveryType
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.qualifier.named
import org.koin.dsl.module
import pl.norravia.myolx.data.MyOlxViewModel
import pl.norravia.myolx.repository.MyOlxApiService
import pl.norravia.myolx.ui.MyOlxAdapter
import pl.norravia.myolx.usecase.MyOlxUserStateUseCase
import pl.norravia.myolx.usecase.MyOlxCountersUseCase
import pl.velvolin.config.AppConfig
import pl.velvolin.config.LanguageVersionType
import pl.velvolin.data.net.responses.WalletText
import pl.velvolin.logic.connection.adapter.SynchronousCallAdapterFactory
import retrofit2.Converter
import retrofit2.Retrofit

val myOlxModule = module {
    viewModel {
        // Arguments are positional, so their order must match the constructor's parameter order;
        // unnamed get calls are resolved purely by type.
        MyOlxViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(named("country_code")),
            get(named("ratings_enabled_dashboard")),
            lazy { get<DeliveryType>(named("delivery_type")) },
            get(named("language_version_type")),
            get(),
            get(),
            getOrNull(TypeQualifier(CallbackQualifier::class))
        )
    }
    factory { MyOlxAdapter() }
    factory {
        MyOlxUserStateUseCase(
            get(named("fb_login_available")),
            get(named("language_version_type")),
            get()
        )
    }
    factory { MyOlxCountersUseCase(get()) }
    // A single instance per Koin container; newBuilder copies the shared HTTP_REST_API client, so
    // the logging interceptor is added only to this service's client.
    single {
        val baseUrl = get<String>(named("BASE_REST_API_URL"))
        val client = get<OkHttpClient>(named("HTTP_REST_API"))
        val converterFactories = arrayOf(get<Converter.Factory>(named("KOTLIN_CONVERTER_FACTORY")))
        val clientBuilder = client.newBuilder()
        clientBuilder.interceptors().add(get<Interceptor>(named("HTTP_LOGGING_INTERCEPTOR")))
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .apply { converterFactories.forEach { addConverterFactory(it) } }
            .addCallAdapterFactory(SynchronousCallAdapterFactory.create())
            .client(clientBuilder.build())
            .build()
            .create(MyOlxApiService::class.java)
    }
    // Delivery type follows the country config first, then the app version, then the language version
    factory(named("delivery_type")) {
        val languageVersionType = get<LanguageVersionType>(named("language_version_type"))
        // Branches are tried in order and the first match wins; a Polish-version app with RO
        // language resolves to Poland, and a factory re-evaluates this on every lookup.
        when {
            get<AppConfig>().countryConfig.isUkraine() -> DeliveryType.Ukraine
            get<AppPreferences>().isPolishVersion() -> DeliveryType.Poland
            languageVersionType == LanguageVersionType.BG -> DeliveryType.Bulgaria
            languageVersionType == LanguageVersionType.PT -> DeliveryType.Portugal
            languageVersionType == LanguageVersionType.RO -> DeliveryType.Romania
            else -> DeliveryType.None
        }
    }
    factory { WalletText(get(), get()) }
}

/**
 * Returns the same module instance on each call.
 */
fun getModule() = myOlxModule
