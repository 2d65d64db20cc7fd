/*
 * Exposes a paged list of observed searches, their loading or error state and their total count,
 * all fed by one data source factory. The paging builder asks the factory for a new data source on
 * the first load and after each invalidation, and switchMap re-points the state and count LiveData
 * at whichever source the factory published last. refresh and removeObservedSearch both work by
 * invalidating the current source. Deletes and counter resets call their use cases on the IO
 * dispatcher inside viewModelScope, so they are cancelled with the view model.
 */
package pl.velvolin.app.observed

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.norravia.common.coroutines.DispatcherProvider
import androidx.arch.core.util.Function
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import kotlinx.coroutines.launch
import pl.norravia.data.search.observedsearches.ObservedSearchCounterResetter
import pl.norravia.data.search.observedsearches.ObservedSearchDeleter
import pl.velvolin.app.observed.data.ObservedSearchDataSource
import pl.velvolin.app.observed.data.ObservedSearchDataSourceFactory
import pl.velvolin.app.observed.data.ObservedSearchState
import pl.velvolin.data.openapi.ObservedSearch

class ObservedSearchViewModel(
    private val dataFactory: ObservedSearchDataSourceFactory,
    private val dispatchers: DispatcherProvider,
    private val deleteObservedSearchUseCase: ObservedSearchDeleter,
    private val resetObservedSearchCounterUseCase: ObservedSearchCounterResetter
) : ViewModel() {
    private val networkState: LiveData<ObservedSearchState>
    private val totalCount: LiveData<Int>
    private val pagedList: LiveData<PagedList<ObservedSearch>>
    /**
     * Placeholders are off, so the list only holds loaded items. Both the first load and later
     * pages ask for 40 items. The next page is requested once access comes within 3 items of the
     * loaded end.
     */
    private val pagedListConfig: PagedList.Config = PagedList.Config.Builder()
            .setEnablePlaceholders(false)
            .setPageSize(DATA_PAGE_LIMIT)
            .setInitialLoadSizeHint(DATA_PAGE_LIMIT)
            .setPrefetchDistance(DATA_PAGE_PREFETCH)
            .build()

    init {
        // Without switchMap, observers would stay bound to the first source and miss state from
        // sources created after an invalidation.
        networkState = dataFactory.dataSourceLiveData.switchMap(NetworkStateMapper::apply)
        totalCount = dataFactory.dataSourceLiveData.switchMap(TotalCountMapper::apply)
        // Each build or invalidation calls dataFactory.create(), which posts the new source that
        // the two switchMaps above react to.
        pagedList = LivePagedListBuilder(dataFactory, pagedListConfig).build()
    }

    fun getPagedList(): LiveData<PagedList<ObservedSearch>> {
        return pagedList
    }

    fun getNetworkState(): LiveData<ObservedSearchState> {
        return networkState
    }

    fun getTotalCount(): LiveData<Int> {
        return totalCount
    }

    fun refresh() {
        // The cache is cleared before invalidating, so the next source's loadInitial goes to the
        // network instead of replaying cached items.
        dataFactory.invalidate()
    }

    /**
     * The delete request runs on the IO dispatcher; once the server answered, the entry leaves the
     * local cache and the list drops it. A list emptied this way reloads from the server, which then
     * no longer holds the entry.
     */
    fun removeObservedSearch(searchId: String) {
        viewModelScope.launch(dispatchers.io()) {
            deleteObservedSearchUseCase.deleteObservedSearch(searchId)
            // This runs only after the delete call returns, and it removes the entry from the
            // cache even if the server call failed.
            dataFactory.removeObservedSearch(searchId)
        }
    }

    fun resetCounter(searchId: String) {
        viewModelScope.launch(dispatchers.io()) {
            // Nothing here touches the cache or invalidates the source, so the list keeps showing
            // the old counter until it reloads.
            resetObservedSearchCounterUseCase.resetCounter(searchId)
        }
    }

    /**
     * These objects let switchMap take a method reference that picks one LiveData from a data
     * source.
     */
    private object TotalCountMapper : Function<ObservedSearchDataSource, LiveData<Int>> {
        override fun apply(source: ObservedSearchDataSource): LiveData<Int> {
            return source.getTotalCount()
        }
    }

    private object NetworkStateMapper : Function<ObservedSearchDataSource, LiveData<ObservedSearchState>> {
        override fun apply(source: ObservedSearchDataSource): LiveData<ObservedSearchState> {
            return source.networkState
        }
    }

    companion object {
        private const val DATA_PAGE_LIMIT = 40
        private const val DATA_PAGE_PREFETCH = 3
    }
}
