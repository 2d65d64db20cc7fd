/*
 * Builds the Koin module that wires the ads feature: repositories, view models, Baxter ad
 * managers, trackers, adapters and a set of named flags. A factory entry builds a new instance on
 * every lookup, a single entry is created once and reused, and a viewModel entry is tied to the
 * owner that asks for it. Some entries need values from the caller, such as a Lifecycle, a
 * listener or adapter inputs, and these must be passed with parametersOf in the order shown. The
 * private module is reachable only through getAdsModule.
 */
package pl.norravia.data.ads

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import com.solrarel.advertising.baxterandroid.domain.manager.BaxterAdManager
import com.solrarel.clm.clm_android_ninja_base.Ninja
import kotlinx.serialization.json.Json
import observed.ObservedAdsReceiver
import app.ads.recommended.RecommendedAdsRequest
import app.ads.recommended.RecommendedBusinessAdsRequest
import modules.core.common.state.AdsDataHolder
import okhttp3.MediaType.Companion.toMediaType
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import pl.norravia.location.viewmodel.GetUserCityViewModel
import pl.velvolin.adapters.adverts.JobsAdFragmentPageAdapter
import pl.velvolin.app.ad.AdPhoneRepository
import pl.velvolin.app.ad.AdPhoneViewModel
import pl.velvolin.app.ad.fragment.AdViewModel
import pl.velvolin.app.baxterads.BaxterTileView
import pl.velvolin.app.baxterads.SlotTracker
import pl.velvolin.app.observed.fragment.ObservedAdsViewModel
import pl.velvolin.app.recommended.viewmodel.RecommendedAdsViewModel
import pl.velvolin.app.userads.domain.UserAdsRepository
import pl.velvolin.app.userads.domain.UserAdsViewModel
import pl.velvolin.app.userads.domain.UserProfileRepository
import pl.velvolin.data.adverts.AdTargeting
import pl.velvolin.data.bus.CurrentAdsController
import pl.velvolin.data.openapi.Ad
import pl.velvolin.fragments.recycler.list.EmptyListingViewModel
import pl.velvolin.helpers.managers.ObservedSearchesManager
import pl.velvolin.helpers.params.SearchApiParameterConverter
import pl.velvolin.logic.UserManager
import retrofit2.Converter

private val adsModule = module {
    // Looks up the "HydraTracker" entry in the tracker identity map each time it is injected, and
    // yields null when the map or the entry is absent.
    factory(named("NINJA_SESSION_LONG")) {
        Ninja.getTrackerIdentities()?.get("HydraTracker")
    }
    // Unknown response fields are skipped, properties left at their defaults are left out of
    // request bodies, relaxed JSON is accepted, and the "type" field picks the subclass when
    // decoding polymorphic data. Callers must ask for it by this exact qualifier.
    factory<Converter.Factory>(named("ADS_KOTLIN_CONVERTER_FACTORY")) {
        Json {
            ignoreUnknownKeys = true
            encodeDefaults = false
            isLenient = true
            classDiscriminator = "type"
        }.asConverterFactory("application/json".toMediaType())
    }

    factory {
        AdPhoneRepository(
            service = get()
        )
    }
    viewModel {
        AdPhoneViewModel(
            dispatchers = get(),
            phoneUseCase = get()
        )
    }
    viewModel {
        ObservedAdsViewModel(
            observedAdsManager = get(),
            dispatchers = get()
        )
    }
    // The object itself is bound, so every lookup returns that one instance; UserAdsRepository
    // below gets it as apiParameterConverter.
    single<SearchApiParameterConverter> {
        SearchApiParameterConverter
    }
    factory {
        UserAdsRepository(
            adsRestService = get(),
            apiParameterConverter = get()
        )
    }
    viewModel {
        UserAdsViewModel(
            dispatcherProvider = get(),
            userAdsRepository = get(),
            userProfileRepository = get(),
            observedSearchesManager = get()
        )
    }
    viewModel {
        EmptyListingViewModel(
            dispatchers = get(),
            getCategoriesUseCase = get(),
            categoryCountersUseCase = get()
        )
    }
    // sessionLong comes from the NINJA_SESSION_LONG factory above, so it can be null.
    viewModel {
        RecommendedAdsViewModel(
            dispatchers = get(),
            recommendedAdsUseCase = get(),
            recommendedBusinessAdsUseCase = get(),
            sessionLong = get(named("NINJA_SESSION_LONG"))
        )
    }
    viewModel {
        AdViewModel(
            observedAdsManager = get(),
            dispatchers = get()
        )
    }
    // Both arguments are resolved by position and type, and each lookup creates a new AdTargeting.
    factory {
        AdTargeting(
            get(),
            get()
        )
    }
    // The three Baxter managers differ only in the page name ("ad", "listing" or "home"). The
    // caller passes the Lifecycle, and the targeting params are read once, with a null argument,
    // when the manager is built.
    factory(named("BAXTER_MANAGER_AD")) { (lifecycle: Lifecycle) ->
        BaxterAdManager.Builder(
            get(),
            lifecycle,
            "ad",
            get<AdTargeting>().getTargetingParams(null)
        ).build()
    }
    factory(named("BAXTER_MANAGER_LISTING")) { (lifecycle: Lifecycle) ->
        BaxterAdManager.Builder(
            get(),
            lifecycle,
            "listing",
            get<AdTargeting>().getTargetingParams(null)
        ).build()
    }
    factory(named("BAXTER_MANAGER_HOME")) { (lifecycle: Lifecycle) ->
        BaxterAdManager.Builder(
            get(),
            lifecycle,
            "home",
            get<AdTargeting>().getTargetingParams(null)
        ).build()
    }
    factory {
        SlotTracker(
            tracker = get()
        )
    }
    // The caller supplies the listener, so a new receiver is built around each listener it passes.
    factory { (listener: ObservedAdsReceiver.AdObservedListener) ->
        ObservedAdsReceiver(listener)
    }

    // Parameters are destructured by position, so parametersOf must pass the FragmentManager, then
    // the ads, then the total count.
    factory { (fm: FragmentManager, adverts: List<Ad>, count: Int) ->
        JobsAdFragmentPageAdapter(
            fm = fm,
            adverts = adverts,
            totalCount = count
        )
    }
    single<CurrentAdsController> {
        CurrentAdsController
    }
    single<ObservedSearchesManager> {
        ObservedSearchesManager
    }
    // Each flag is a Boolean single that starts as false. Because all of them share the type
    // Boolean, a lookup must pass the exact qualifier string.
    single(named("isRecommendedAdViewPrepared")) {
        false
    }
    single(named("isRecommendedAdJobsViewPrepared")) {
        false
    }
    single(named("isBadgesFetched")) {
        false
    }
    single(named("isViewsCountFetched")) {
        false
    }
    single(named("isSafeDealFetched")) {
        false
    }
    single(named("isRatingFetched")) {
        false
    }
    single(named("isAdPageWasTracked")) {
        false
    }
    single {
        AdsDataHolder
    }
    factory {
        RecommendedBusinessAdsRequest(
            restApi = get()
        )
    }
    factory {
        RecommendedAdsRequest(
            restApi = get()
        )
    }
    factory {
        UserProfileRepository(
            restApiClient = get()
        )
    }
    // parametersOf must pass the Lifecycle first, then the click lambda; the targeting and the
    // slot tracker are resolved from this module.
    factory { (lifecycle: Lifecycle, addressClickLambda: () -> Unit) ->
        BaxterTileView(
            adTargeting = get(),
            slotTracker = get(),
            lifecycle = lifecycle,
            addressClickLambda = addressClickLambda
        )
    }
    // UserManager is passed in as the object directly rather than resolved through get().
    viewModel {
        GetUserCityViewModel(
            dispatchers = get(),
            postingApi = get(),
            userManager = UserManager
        )
    }
}

/**
 * Returns the private module so that it can be loaded into Koin.
 */
fun getAdsModule() = adsModule
