/*
 * Builds a fresh data source for each paging generation, all sharing one cache. Each new source is
 * published through dataSourceLiveData so the view model can follow its state. invalidate empties
 * the cache so the next load hits the network. removeObservedSearch drops a single entry so the
 * next load replays the rest.
 */
package pl.velvolin.app.observed.data

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import pl.norravia.data.search.observedsearches.ObservedSearchesLoader
import pl.velvolin.data.openapi.ObservedSearch

class ObservedSearchDataSourceFactory(
    private val observedSearchesUseCase: ObservedSearchesLoader,
    private val dataCache: ObservedSearchCache
) : DataSource.Factory<String, ObservedSearch>() {
    val dataSourceLiveData: MutableLiveData<ObservedSearchDataSource> = MutableLiveData()

    override fun create(): DataSource<String, ObservedSearch> {
        val dataSource = ObservedSearchDataSource(observedSearchesUseCase, dataCache)
        // postValue delivers asynchronously, so .value can still hold the previous source for a
        // short time after create returns.
        dataSourceLiveData.postValue(dataSource)
        return dataSource
    }

    fun invalidate() {
        dataCache.clear()
        // Before the first create there is no source, and only the cache is cleared.
        dataSourceLiveData.value?.invalidate()
    }

    fun removeObservedSearch(id: String) {
        dataCache.remove(id)
        dataSourceLiveData.value?.invalidate()
    }
}
