/*
 * Koin definitions for a jobs ad screen. They build a Retrofit service from a shared HTTP client,
 * base URL and converter that are looked up by name, and register use cases and repositories as
 * factories, so each injection gets a new instance. Several named Boolean singletons are also
 * registered, along with view models, one of which needs an Ad at creation time.
 */
package com.syletia.olx.jobs.di

import com.syletia.chat.form.ChatFormViewModel
import com.syletia.chat.network.usecase.SendMessageUseCase
import com.syletia.chat.utils.ChatFeatureFlag
import com.syletia.olx.jobs.JobsAdViewModel
import com.syletia.olx.jobs.api.JobsAdsService
import com.syletia.olx.jobs.details.FeatureFlags
import com.syletia.olx.jobs.usecases.GetAdViewCountUseCase
import com.syletia.olx.jobs.usecases.GetUserProfileUseCase
import app.ads.recommended.RecommendedAdsRequest
import app.ads.recommended.RecommendedBusinessAdsRequest
import okhttp3.OkHttpClient
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import pl.velvolin.app.ad.AdPhoneRepository
import pl.velvolin.app.ad.AdPhoneViewModel
import pl.velvolin.app.recommended.viewmodel.RecommendedAdsViewModel
import pl.velvolin.data.adverts.AdTargeting
import pl.velvolin.data.openapi.Ad
import pl.velvolin.helpers.managers.UserStore
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * override = true lets these definitions replace earlier ones with the same type and qualifier.
 */
val jobsAdModule: Module = module(override = true) {
    single<JobsAdsService> {
        // newBuilder gives a separate client configuration, so the named shared client itself
        // stays unchanged.
        val okHttpBuilder = get<OkHttpClient>(named("HTTP_REST_API")).newBuilder()
        val retrofit = Retrofit.Builder()
            .baseUrl(get<String>(named("BASE_REST_API_URL")))
            .addConverterFactory(get<Converter.Factory>(named("KOTLIN_CONVERTER_FACTORY")))
            .client(okHttpBuilder.build())
            .build()
        retrofit.create(JobsAdsService::class.java)
    }

    factory { GetUserProfileUseCase(get()) }

    factory { GetAdViewCountUseCase(get()) }

    factory { AdPhoneRepository(get()) }

    factory { SendMessageUseCase(get()) }

    factory { UserStore(get()) }

    // As a factory, the flag is read again on every injection rather than once.
    factory(named("JOBS_FRAGMENT_FEATURE_FLAG")) { FeatureFlags.isJobsFlagEnabled() }

    // Each flag is created once as false, and Koin offers no way to change it afterwards.
    single(named("isRecommendedAdViewPrepared")) { false }

    single(named("isRecommendedAdJobsViewPrepared")) { false }

    single(named("isBadgesFetched")) { false }

    single(named("isViewsCountFetched")) { false }

    single(named("isAdPageWasTracked")) { false }

    // The caller must pass the Ad through parametersOf; the other three arguments come from the
    // container.
    viewModel { (ad: Ad) -> JobsAdViewModel(ad, get(), get(), get()) }

    viewModel { AdPhoneViewModel(get(), get()) }

    factory { AdTargeting(get(), get()) }

    factory { RecommendedAdsRequest(get()) }

    factory { RecommendedBusinessAdsRequest(get()) }

    viewModel { RecommendedAdsViewModel(get(), get(), get(), get(named("NINJA_SESSION_LONG"))) }

    // The qualifier is derived from the ChatFeatureFlag type rather than a string.
    viewModel { ChatFormViewModel(get(), get(), get(), get(named<ChatFeatureFlag>())) }
}

fun getModule() = jobsAdModule
