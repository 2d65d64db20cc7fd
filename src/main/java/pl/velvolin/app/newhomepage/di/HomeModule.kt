/*
 * Declares the Koin definitions for the ads list screens and their collaborators. Three qualified
 * definitions build the same AdsListViewModel type, each taking its first argument from parameters
 * given by the caller. They differ only in which fetch use case and tiles manager they receive.
 * Use cases, the tiles manager and the parameter controllers are factories, so each resolution
 * creates a fresh instance, while the executor is a single.
 */
package pl.velvolin.app.newhomepage.di

import java.util.concurrent.Executor
import java.util.concurrent.Executors
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import pl.norravia.homefeed.ui.mediator.HomeFeedTilesMediator
import pl.velvolin.app.adslist.data.NoResultTileTexts
import pl.velvolin.app.newhomepage.AdsListViewModel
import pl.velvolin.app.newhomepage.TilesManager
import pl.velvolin.app.newhomepage.usecase.FetchAdsUseCase
import pl.velvolin.app.newhomepage.usecase.FetchHomepageUseCase
import pl.velvolin.helpers.l.ParametersControllerProvider
import pl.velvolin.settings.wallet.ExtendedProfileLoader

private val homeModule = module {

    // it.get() reads the first parameter passed at resolution, so resolving without parameters
    // fails. Only this variant receives the homepage use case and the named tiles manager.
    viewModel(named("home")) {
        AdsListViewModel(
                it.get(),
                get(named("HOME_USE_CASE_FETCH_HOMEPAGE")),
                get(named("HOME_USE_CASE_DISCOUNT_BANNER")),
                get(),
                get(named("HOME_TILES_MANAGER")),
                get(),
                get(named("ADS_THREAD_EXECUTOR"))
        )
    }


    // The fifth argument is unqualified, so Koin resolves it by type alone rather than through
    // "HOME_TILES_MANAGER".
    viewModel(named("ads")) {
        AdsListViewModel(
                it.get(),
                get(named("HOME_USE_CASE_FETCH_ADS")),
                get(named("HOME_USE_CASE_DISCOUNT_BANNER")),
                get(),
                get(),
                get(),
                get(named("ADS_THREAD_EXECUTOR"))
        )
    }

    viewModel(named("savedsearches")) {
        AdsListViewModel(
                it.get(),
                get(named("HOME_USE_CASE_FETCH_ADS")),
                get(named("HOME_USE_CASE_DISCOUNT_BANNER")),
                get(),
                get(),
                get(),
                get(named("ADS_THREAD_EXECUTOR"))
        )
    }

    factory(named("HOME_USE_CASE_DISCOUNT_BANNER")) {
        ExtendedProfileLoader(get())
    }

    // Bound as FetchAdsUseCase so that both named definitions can fill the same constructor slot.
    factory<FetchAdsUseCase>(named("HOME_USE_CASE_FETCH_HOMEPAGE")) {
        FetchHomepageUseCase(get(), get())
    }

    factory<FetchAdsUseCase>(named("HOME_USE_CASE_FETCH_ADS")) {
        FetchAdsUseCase(get(), get())
    }

    factory<TilesManager>(named("HOME_TILES_MANAGER")) {
        HomeFeedTilesMediator(get(), get(named("feedTheDogAvailable")), get())
    }

    // As a single, one five-thread pool is built once and shared by every view model instance.
    single<Executor>(named("ADS_THREAD_EXECUTOR")) {
        Executors.newFixedThreadPool(5)
    }

    // This shares its qualifier with the "ads" view model but has a different type, so Koin keeps
    // the two definitions apart.
    factory(named("ads")) {
        get<ParametersControllerProvider>().getController(androidx.appcompat.R.id.home)
    }

    factory(named("savedsearches")) {
        get<ParametersControllerProvider>().getController(com.sirmamobile.prodavalnik.R.id.favorite)
    }

    factory { NoResultTileTexts(get(), get()) }
}

/**
 * Returns the same module instance on every call.
 */
fun getHomeModule() = homeModule
