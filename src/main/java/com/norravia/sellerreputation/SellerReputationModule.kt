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
import org.koin.dsl.module

val sellerReputationModule = module {
    // Parameters are destructured by position, so callers must pass sellerId, name,
    // pendingFeedbackEnabled and info to parametersOf in exactly this order.
    viewModel { (sellerId: String, name: String, pendingFeedbackEnabled: Boolean, info: FeedbackTrackingInfo) ->
        CollectFeedbackViewModel(
            sellerId,
            name,
            pendingFeedbackEnabled,
            info,
            get(named("feedback_pending")),
            get(named("country_code")),
            get(),
            get(),
            get(),
            get()
        )
    }

    // Callers must pass userId through parametersOf; the other arguments are resolved from the
    // container.
    viewModel { (userId: String) ->
        RatingDashboardViewModel(
            get(),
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
    factory { CollectFeedbackService(get<KhonorService>()) }
    factory { PendingFeedbackService(get<KhonorService>()) }
    factory { ReviewsFetcher(get()) }
    // override = true lets this binding replace another definition of the same type; without it
    // Koin rejects the duplicate when both modules load.
    factory<RatingFetchUseCase>(override = true) { GetRatingUseCase(get()) }
    // One shared instance for the container's lifetime, unlike the factories above.
    single<FeedbackScreenFactory>(override = true) { FeedbackEntryFactory() }
    single<RatingViewFactory>(override = true) { RatingViewFactoryImpl() }
}
