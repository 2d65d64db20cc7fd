/*
 * Page-keyed source where the key is the server's next-page token and only forward paging is used.
 * The initial load replays the cache when it has entries and otherwise calls the network. Each
 * successful network page updates the cache, hands its items to paging, and then posts Empty and
 * the total count. A failure posts an Error state instead.
 */
package pl.velvolin.app.observed.data

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import pl.norravia.base.data.ErrorState
import pl.norravia.data.search.observedsearches.ObservedSearchesLoader
import pl.velvolin.data.net.responses.openapi.ObservedSearchesModel
import pl.velvolin.data.openapi.ObservedSearch
import pl.velvolin.domain.Result
import pl.velvolin.extensions.newLiveData

class ObservedSearchDataSource(
    private val useCase: ObservedSearchesLoader,
    private val dataCache: ObservedSearchCache
) : PageKeyedDataSource<String, ObservedSearch>() {
    private val totalCount: MutableLiveData<Int> = newLiveData()
    val networkState: MutableLiveData<ObservedSearchState> = newLiveData()

    override fun loadInitial(
        params: PageKeyedDataSource.LoadInitialParams<String>,
        callback: PageKeyedDataSource.LoadInitialCallback<String, ObservedSearch>
    ) {
        if (dataCache.isNotEmpty) {
            // A null previous key means paging never calls loadBefore. No Loading state is posted
            // on this path.
            callback.onResult(dataCache.observedSearches, null, dataCache.nextPage)
        } else {
            // Loading is posted only for a network initial load, not for later pages.
            networkState.postValue(ObservedSearchState.Loading)
            loadPage(null) { callback.onResult(it.data, null, it.nextPage) }
        }
    }

    override fun loadBefore(
        params: PageKeyedDataSource.LoadParams<String>,
        callback: PageKeyedDataSource.LoadCallback<String, ObservedSearch>
    ) {
        //NOP
    }

    override fun loadAfter(
        params: PageKeyedDataSource.LoadParams<String>,
        callback: PageKeyedDataSource.LoadCallback<String, ObservedSearch>
    ) {
        loadPage(params.key) { callback.onResult(it.data, it.nextPage) }
    }

    fun getTotalCount(): MutableLiveData<Int> {
        return totalCount
    }

    private fun loadPage(id: String?, callback: (ObservedSearchesModel) -> Unit) {
        when (val result = useCase.loadObservedSearches(id)) {
            is Result.Success -> {
                // id == null marks the first page, so it replaces the cache, while later pages are
                // appended to it.
                dataCache.replaceAll(result.data.data, result.data.nextPage, id == null)
                callback(result.data)
                // Empty reflects only this page's items: a final empty page posts Empty(true) even
                // though earlier pages had items.
                networkState.postValue(ObservedSearchState.Empty(result.data.data.isEmpty()))
                // A missing total is reported as 0.
                totalCount.postValue(result.data.totalCount ?: 0)
            }
            is Result.Error -> networkState.postValue(ObservedSearchState.Error(ErrorState(exception = result.exception)))
        }
    }
}
