/*
 * Registers the search, category, location and observed-search dependencies in one Koin module,
 * which stays private and is reached only through getSearchModule. Each plain definition is a
 * factory, so every injection builds a fresh instance, while the two view models use the viewModel
 * definition so the Android view-model store keeps them across configuration changes. Constructor
 * arguments are filled by get(), which Koin resolves by parameter type when the object is created,
 * so a missing definition fails then, not when the module is declared.
 */
package pl.norravia.data.search

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import pl.norravia.data.categories.CategoryCountersUseCase
import pl.norravia.data.categories.CategoryProvider
import pl.norravia.data.search.autocomplete.QuerySuggestionUseCase
import pl.norravia.data.search.autocomplete.SearchHistory
import pl.norravia.data.search.observedsearches.ObservedSearchActionHandler
import pl.norravia.data.search.observedsearches.ObservedSearchCounterResetter
import pl.norravia.data.search.observedsearches.ObservedSearchDeleter
import pl.norravia.data.search.observedsearches.ObservedSearchesLoader
import pl.norravia.location.usecase.GetCitiesUseCase
import pl.norravia.location.usecase.GetDistrictsUseCase
import pl.norravia.location.usecase.GetRegionsUseCase
import pl.norravia.searchresult.SortFieldResolver
import pl.norravia.searchsuggestion.SearchSuggestionViewModel
import pl.velvolin.app.observed.ObservedSearchViewModel
import pl.velvolin.app.observed.data.ObservedSearchCache
import pl.velvolin.app.observed.data.ObservedSearchDataSourceFactory
import pl.velvolin.app.observed.recycler.adapter.ObservedSearchesAdapter
import pl.velvolin.fragments.categories.v2.CategoriesLoader

private val searchModule = module {
    factory<QuerySuggestionUseCase> {
        // brandName is looked up under the "brand_name" qualifier rather than by type alone, so an
        // unqualified definition of the same type will not satisfy it.
        QuerySuggestionUseCase(
                service = get(),
                brandName = get(named("brand_name"))
        )
    }
    factory { CategoryCountersUseCase(restApi = get()) }
    factory { CategoryProvider(context = get()) }
    factory { SortFieldResolver(context = get(), paramFieldsController = get()) }
    factory { CategoriesLoader(context = get()) }
    factory { GetRegionsUseCase(restApiService = get()) }
    factory { GetCitiesUseCase(restApiService = get()) }
    factory { GetDistrictsUseCase(restApiService = get()) }
    factory { SearchHistory(context = get()) }
    viewModel {
        SearchSuggestionViewModel(
                suggestionUseCase = get(),
                searchHistoryUseCase = get(),
                dispatchers = get()
        )
    }
    // Observed Search
    factory { ObservedSearchesLoader(service = get()) }
    factory { ObservedSearchDeleter(restApi = get()) }
    factory { ObservedSearchesAdapter() }
    factory { ObservedSearchDataSourceFactory(observedSearchesUseCase = get(), dataCache = get()) }
    factory { ObservedSearchActionHandler(context = get(), restApi = get()) }
    factory { ObservedSearchCounterResetter(provider = get()) }
    factory { ObservedSearchCache() }
    viewModel {
        ObservedSearchViewModel(
                dataFactory = get(),
                dispatchers = get(),
                deleteObservedSearchUseCase = get(),
                resetObservedSearchCounterUseCase = get()
        )
    }
}

/**
 * Returns the one module object built when this file's class is initialized; callers must pass it
 * to Koin's module list before any of these definitions can be resolved.
 */
fun getSearchModule() = searchModule
