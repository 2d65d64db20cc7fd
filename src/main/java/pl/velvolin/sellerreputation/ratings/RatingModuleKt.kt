/*
 * Builds the Koin module for the ratings feature and hands it out through getRatingModule. The
 * Firebase config, RatingController, view factory and repository are single definitions, created
 * once per Koin container. Data sources, use cases and the named Boolean flags are factories,
 * built anew on each lookup. The flags are read from Laquesis experiment checks at that moment.
 */
package pl.velvolin.sellerreputation.ratings

import com.norravia.common.misc.sellerreputation.ratings.NoOpRatingViewFactory
import com.norravia.common.misc.sellerreputation.ratings.RatingDataSource
import com.norravia.common.misc.sellerreputation.ratings.RatingViewFactory
import com.norravia.common.misc.sellerreputation.ratings.usecase.EmptyRatingFetchUseCase
import com.norravia.common.misc.sellerreputation.ratings.usecase.RatingFetchUseCase
import com.syletia.laquesis.main.Laquesis
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import pl.velvolin.initialiser.FirebaseConfigInitializer
import pl.velvolin.sellerreputation.FirebaseConfig
import pl.velvolin.sellerreputation.ratings.usecase.AdRatingDataSource
import pl.velvolin.sellerreputation.ratings.usecase.ReviewShowStatusUseCase
import pl.velvolin.sellerreputation.ratings.usecase.ReviewUnreadCountUseCase
import pl.velvolin.sellerreputation.ratings.usecase.UserRatingDataSource

private val ratingModule: Module = module {
    single<FirebaseConfig> { FirebaseConfigInitializer.getConfig() }
    // RatingController is a single, so its three named flags are read only once, when it is first
    // resolved; later flag changes in the session don't reach it.
    single {
        RatingController(
            get(),
            get(),
            get(),
            get(named("ratings_enabled_private")),
            get(named("ratings_enabled_business")),
            get(named("ratings_enabled_ad_preview"))
        )
    }
    single<RatingViewFactory> { NoOpRatingViewFactory() }
    // The data sources are factories, but the repository is a single, so it keeps the instances
    // made when it was first created.
    single<RatingDataSource> { RatingRepository(get<UserRatingDataSource>(), get<AdRatingDataSource>()) }
    factory<RatingFetchUseCase> { EmptyRatingFetchUseCase() }
    factory { AdRatingDataSource(get(), get(), get()) }
    factory { UserRatingDataSource(get()) }
    factory { ReviewShowStatusUseCase(get()) }
    factory { ReviewUnreadCountUseCase(get()) }
    // Ratings are enabled when any of the related experiment flags is on
    factory(named("ratings_enabled_private")) {
        RatingExperiments.variantAIds.any { Laquesis.isFlagEnabled(it) }
    }
    factory(named("ratings_enabled_business")) {
        RatingExperiments.variantBIds.any { Laquesis.isFlagEnabled(it) }
    }
    factory(named("ratings_enabled_ad_preview")) { Laquesis.isFlagEnabled("SRT-826") }
    factory(named("ratings_enabled_dashboard")) { Laquesis.isFlagEnabled("SRT-900") }
    // Nothing in this module defines "country_code", so another loaded module has to supply it, or
    // resolving the view model fails.
    viewModel { RatingViewModel(get(named("country_code")), get(), get()) }
}

public fun getRatingModule(): Module = ratingModule
