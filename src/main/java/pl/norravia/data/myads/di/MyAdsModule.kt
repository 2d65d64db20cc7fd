/*
 * Registers the my-ads feature with Koin. A single MyAdsRestService is built from the app's shared
 * REST settings, named by qualifier, and is created once on first lookup. The use cases are
 * factories, and two StatisticsViewModel bindings differ only in which statistics use case they
 * receive.
 */
package pl.norravia.data.myads.di

import com.norravia.common.extensions.addOkHttpInterceptors
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import pl.norravia.data.myads.domain.DeleteMyAdUseCase
import pl.norravia.data.myads.domain.GetAdVerificationStatusUseCase
import pl.norravia.data.myads.domain.GetMyAdsUseCase
import pl.norravia.data.myads.domain.GetOwnerActionsUseCase
import pl.norravia.data.myads.domain.PostDeactivateMyAdUseCase
import pl.norravia.data.myads.domain.PostRefreshMyAdUseCase
import pl.norravia.data.myads.repository.MyAdsRestService
import pl.velvolin.app.statistics.usecase.AdAnswersStatisticsUseCase
import pl.velvolin.app.statistics.usecase.AdViewsStatisticsUseCase
import pl.velvolin.app.statistics.usecase.PaidFeaturesUseCase
import pl.velvolin.app.statistics.viewmodel.StatisticsViewModel
import pl.velvolin.logic.connection.adapter.SynchronousCallAdapterFactory
import pl.velvolin.logic.connection.services.restapi.RestApiClient
import retrofit2.Converter
import retrofit2.Retrofit

private val myAdsModule = module {
    single<MyAdsRestService> {
        val baseRestApiUrl: String = get(named("BASE_REST_API_URL"))
        val chuckerInterceptor: Interceptor = get(named("CHUCKER_INTERCEPTOR"))
        // In debug builds a copy of the shared client that also runs the HTTP inspector.
        val restApiSchoolHttpClient: OkHttpClient =
            addOkHttpInterceptors(get(named("HTTP_REST_API")), chuckerInterceptor)

        val kotlinConverterFactory: Converter.Factory = get(named("KOTLIN_CONVERTER_FACTORY"))

        // newBuilder keeps the pool and dispatcher of the client above, so the logging interceptor
        // is appended after the existing interceptors without changing the shared client.
        val restApiHttpClient = restApiSchoolHttpClient.newBuilder().apply {
            interceptors().add(
                get<Interceptor>(named("HTTP_LOGGING_INTERCEPTOR"))
            )
        }

        // Every service call goes through the shared base URL, converter and call adapter set
        // here.
        val retrofit = Retrofit.Builder()
            .baseUrl(baseRestApiUrl)
            .addConverterFactory(kotlinConverterFactory)
            .addCallAdapterFactory(SynchronousCallAdapterFactory.create())
            .client(restApiHttpClient.build())
            .build()

        retrofit.create(MyAdsRestService::class.java)
    }

    // Factories hand out a new use case for each injection, and every argument is resolved by
    // type.
    factory { GetMyAdsUseCase(get(), get()) }
    factory { PostRefreshMyAdUseCase(get()) }
    factory { PostDeactivateMyAdUseCase(get()) }
    factory { GetOwnerActionsUseCase(get()) }
    factory { DeleteMyAdUseCase(get()) }
    factory { GetAdVerificationStatusUseCase(get()) }
    // The explicit RestApiClient type fixes which binding Koin looks up for these three statistics
    // use cases.
    factory { AdAnswersStatisticsUseCase(get<RestApiClient>()) }
    factory { AdViewsStatisticsUseCase(get<RestApiClient>()) }
    factory { PaidFeaturesUseCase(get<RestApiClient>()) }

    // Both view models share one class, so callers must ask with the matching qualifier to get
    // views or answers statistics.
    viewModel(named("MYADS_STATISTICS_VIEWS")) {
        StatisticsViewModel(
            get<AdViewsStatisticsUseCase>(),
            get(),
            get()
        )
    }

    viewModel(named("MYADS_STATISTICS_ANSWERS")) {
        StatisticsViewModel(
            get<AdAnswersStatisticsUseCase>(),
            get(),
            get()
        )
    }
}

/**
 * Exposes the private module so it can be added to the Koin module list.
 */
fun getMyAdsModule() = myAdsModule
