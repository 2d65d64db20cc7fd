/*
 * Loads a shop's ads page by page for the paging library, with each page keyed by the next-page
 * link from the previous response. loadInitial may fetch the owner's flagged ads first and put
 * them ahead of the first page. loadAfter follows the stored link. Both go through onPage, which
 * records the next link, reports the total count and posts a LoadState that callers watch through
 * loadState. Work runs in the given scope, so states are posted rather than set.
 */
package com.syletia.olx.shops.list.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import com.norravia.common.network.Result2
import com.syletia.olx.shops.models.BusinessType
import com.syletia.olx.shops.usecases.GetShopAdListUseCase
import com.syletia.olx.shops.usecases.GetShopRecommendedAdListUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import pl.norravia.data.ads.mappers.AdModelMapper
import pl.norravia.data.ads.responses.AdListResponse
import pl.velvolin.data.AdListItem

/**
 * Pages of a shop's ads, keyed by the link of the next page. The first page of a premium shop
 * without a query or category starts with the ads the owner flagged.
 */
class ShopAdsDataSource(
    private val params: SearchParams,
    private val shopAdListUseCase: GetShopAdListUseCase,
    private val shopRecommendedAdListUseCase: GetShopRecommendedAdListUseCase,
    private val scope: CoroutineScope,
    private val onTotalElements: (Int) -> Unit
) : PageKeyedDataSource<String, AdListItem>() {

    /**
     * The search as the caller fixed it. A new query, sort or category needs a new data source.
     */
    data class SearchParams(
        val ownerId: String,
        val query: String?,
        val sortBy: String?,
        val category: String?,
        val businessType: BusinessType
    )

    /**
     * isContentVisible and isLoaded both hold only for Loaded.
     */
    sealed class LoadState {
        object Loading : LoadState()
        object Loaded : LoadState()
        object Empty : LoadState()
        data class Error(val message: String?) : LoadState()

        fun isLoading() = this == Loading
        fun isLoaded() = this == Loaded
        fun isEmpty() = this == Empty
        fun isContentVisible() = this == Loaded
    }

    /**
     * postValue is used because updates come from coroutines, possibly off the main thread.
     */
    private val state = MutableLiveData<LoadState>()
    /**
     * Updated by onPage on each result, and cleared when a result is empty.
     */
    private var nextPage: String? = null

    fun loadState(): LiveData<LoadState> = state

    fun nextPageUrl(): String? = nextPage

    /**
     * Posts Loading before any request, so observers see it ahead of the first result.
     */
    override fun loadInitial(params: LoadInitialParams<String>, callback: LoadInitialCallback<String, AdListItem>) {
        state.postValue(LoadState.Loading)
        scope.launch {
            // The qualified this is needed because the parameter params here shadows the
            // constructor's SearchParams.
            val search = this@ShopAdsDataSource.params
            // Flagged ads are fetched only for a premium shop with no query and no category. A
            // failed or empty fetch leaves the list empty.
            val flagged = if (search.businessType == BusinessType.PREMIUM && search.query.isNullOrEmpty() && search.category.isNullOrEmpty()) {
                (shopRecommendedAdListUseCase(search.ownerId) as? Result2.Success)?.value?.let { AdModelMapper.mapAdList(it).ads }.orEmpty()
            } else {
                emptyList()
            }
            // Only the first request passes the search fields and requestedLoadSize. Later pages
            // use the returned link alone.
            val result = shopAdListUseCase(search.ownerId, search.query, search.sortBy, search.category, params.requestedLoadSize)
            onPage(result) { ads, next ->
                val items = flagged + ads.filterNot { ad -> flagged.any { it.id == ad.id } }
                // Empty only when neither the flagged ads nor the page had any ads.
                state.postValue(if (items.isEmpty()) LoadState.Empty else LoadState.Loaded)
                // The previous key is null, because pages only go forward.
                callback.onResult(items, null, next)
            }
        }
    }

    /**
     * Nothing precedes the first page, so there is nothing to load here.
     */
    override fun loadBefore(params: LoadParams<String>, callback: LoadCallback<String, AdListItem>) = Unit

    override fun loadAfter(params: LoadParams<String>, callback: LoadCallback<String, AdListItem>) {
        scope.launch {
            // params.key is the next-page link that loadInitial or the previous loadAfter passed
            // on.
            onPage(shopAdListUseCase(params.key)) { ads, next ->
                state.postValue(LoadState.Loaded)
                callback.onResult(ads, next)
            }
        }
    }

    /**
     * A success maps the response, stores its next key and reports the total count, or 0 when
     * metadata is absent. It then hands on the ads, or an empty list when they are null. An empty
     * result clears the key and hands on no ads, which ends paging. Each failure kind posts an
     * Error with that failure's message, and onAds is not called.
     */
    private inline fun onPage(result: Result2<AdListResponse>, onAds: (List<pl.velvolin.data.openapi.Ad>, String?) -> Unit) {
        when (result) {
            is Result2.Success -> {
                val model = AdModelMapper.mapAdList(result.value)
                nextPage = model.nextKey
                onTotalElements(model.metadata?.totalCount ?: 0)
                onAds(model.ads.orEmpty(), model.nextKey)
            }
            is Result2.Empty -> {
                nextPage = null
                onAds(emptyList(), null)
            }
            is Result2.Failure.MessageFailure -> state.postValue(LoadState.Error(result.message))
            is Result2.Failure.ApiError -> state.postValue(LoadState.Error(result.error.message))
            is Result2.Failure.ExceptionFailure -> state.postValue(LoadState.Error(result.exception.message))
        }
    }
}
