/*
 * Builds a new AdsDataSource that shares the same use case and tiles manager whenever Paging asks,
 * and posts each new source to dataSourceLiveData so observers can reach its LiveData fields or
 * invalidate it.
 */
package pl.velvolin.app.newhomepage.data

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import pl.velvolin.app.newhomepage.TilesManager
import pl.velvolin.app.newhomepage.usecase.FetchAdsUseCase
import pl.velvolin.data.AdListItem

class AdsDataSourceFactory(private val fetchAdsUseCase: FetchAdsUseCase,
                           private val tilesManager: TilesManager) : DataSource.Factory<String, AdListItem>() {

    val dataSourceLiveData = MutableLiveData<AdsDataSource>()

    override fun create(): DataSource<String, AdListItem> {
        return AdsDataSource(fetchAdsUseCase, tilesManager).also { dataSourceLiveData.postValue(it) }
    }
}
