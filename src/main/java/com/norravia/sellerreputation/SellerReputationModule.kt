/*
 * Registers the seller reputation feature in a Koin module. A single Retrofit-built KhonorService
 * backs both feedback services, which are created fresh on each request. The two view models
 * combine parameters supplied by the caller with dependencies resolved from the graph. Feedback
 * screen and rating view factories are bound to their shared interfaces as singletons.
 */
package com.norravia.sellerreputation

import com.norravia.common.misc.sellerreputation.KhonorService
import com.norravia.common.misc.sellerreputation.feedback.FeedbackScreenFactory
import com.norravia.common.misc.sellerreputation.feedback.FeedbackTrackingInfo
import com.norravia.common.misc.sellerreputation.ratings.RatingViewFactory
import com.norravia.common.misc.sellerreputation.ratings.usecase.RatingFetchUseCase
import com.norravia.sellerreputation.feedback.FeedbackEntryFactory
import com.norravia.sellerreputation.feedback.api.CollectFeedbackService
import com.norravia.sellerreputation.feedback.api.PendingFeedbackService
import com.norravia.sellerreputation.feedback.ui.CollectFeedbackViewModel
import com.norravia.sellerreputation.ratings.ui.RatingDashboardViewModel
import com.norravia.sellerreputation.rating.RatingViewFactoryImpl
import com.norravia.sellerreputation.rating.network.GetRatingUseCase
import com.norravia.sellerreputation.rating.network.ReviewsFetcher
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import okhttp3.OkHttpClient
import org.koin.dsl.module
import pl.velvolin.logic.connection.adapter.SynchronousCallAdapterFactory
import retrofit2.Retrofit
import java.util.Locale

val sellerReputationModule = module {
    // Parameters are destructured by position, so callers must pass the seller name, the seller
    // photo url, whether to show it and the tracking info to parametersOf in exactly this order.
    viewModel { (name: String?, photoUrl: String?, showPhoto: Boolean, info: FeedbackTrackingInfo) ->
        CollectFeedbackViewModel(
            name,
            photoUrl,
            showPhoto,
            info,
            get(named("feedback_pending")),
            get(named("country_code")),
            get(),
            get(),
            get(),
            get()
        )
    }

    // The user id is the only caller-supplied parameter. The locale is read from the device
    // default each time a view model is created, not once per module.
    viewModel { (userId: String) ->
        RatingDashboardViewModel(
            Locale.getDefault(),
            userId,
            get(named("country_code")),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }


    //######  networking
    single<KhonorService> {
        // Built once as a single, so every service below reuses one Retrofit proxy. The base url,
        // converter factory and OkHttp client are looked up by qualifier, and resolution fails if
        // any of those names is not registered.
        Retrofit.Builder()
            .baseUrl(get<String>(named("BASE_REST_API_URL")))
            .addConverterFactory(get(named("KOTLIN_CONVERTER_FACTORY")))
            .addCallAdapterFactory(SynchronousCallAdapterFactory.create())
            .client(get<OkHttpClient>(named("HTTP_REST_API")))
            .build()
            .create(KhonorService::class.java)
    }
    // As a factory, each injection gets a new service, while the KhonorService it wraps stays the
    // shared singleton.
    factory { CollectFeedbackService(get<KhonorService>()) }
    factory { PendingFeedbackService(get<KhonorService>()) }
    factory { ReviewsFetcher(get()) }
    // Bound to the RatingFetchUseCase interface, so consumers asking for that type receive a
    // GetRatingUseCase.
    factory<RatingFetchUseCase> { GetRatingUseCase(get()) }
    // Exposed only through the FeedbackScreenFactory interface, with one instance kept for the
    // module's lifetime.
    single<FeedbackScreenFactory> { FeedbackEntryFactory() }
    single<RatingViewFactory> { RatingViewFactoryImpl() }
}
