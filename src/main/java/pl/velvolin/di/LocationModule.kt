/*
 * Koin module for location features. It provides a posting-backed LocationRepository, the
 * country's location bounds, and a SelectRegionViewModel whose dependencies all come from the
 * graph.
 */
package pl.velvolin.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import pl.norravia.location.usecase.LocationRepository
import pl.norravia.location.usecase.PostingLocationRepository
import pl.velvolin.config.AppConfig
import pl.velvolin.fragments.location.viewmodel.SelectRegionViewModel

private val locationModule = module {
    factory<LocationRepository> {
        PostingLocationRepository(
            postingDataProvider = get()
        )
    }

    // Resolved again on each request, with the type that locationBounds returns.
    factory { get<AppConfig>().countryConfig.locationBounds }

    viewModel {
        SelectRegionViewModel(
            appDispatchers = get(),
            suggestionUseCase = get(),
            getRegionsUseCase = get()
        )
    }
}

fun getLocationModule() = locationModule
