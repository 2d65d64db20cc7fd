/*
 * Creates the paged review sources for one rating and holds what they share across invalidations:
 * the ad and buyer caches, the loading-state LiveData and the current filter. Setting filter marks
 * the state Reloading and invalidates the last created source, so the next create() builds one
 * with the new filter.
 */
package com.norravia.sellerreputation.ratings.ui.data

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import com.norravia.common.misc.sellerreputation.ratings.AdDetails
import com.norravia.common.misc.sellerreputation.ratings.BuyerProfileInfo
import com.norravia.common.misc.sellerreputation.ratings.Rating
import com.norravia.common.misc.sellerreputation.ratings.RatingDataSource
import com.norravia.sellerreputation.rating.network.ReviewsFetcher
import com.norravia.sellerreputation.ratings.ui.RatingDashboardViewState
import com.norravia.sellerreputation.ratings.ui.ReviewFilter

internal class RatingDashboardDataSourceFactory(
    private val rating: Rating,
    private val countryCode: String,
    private val userId: String,
    private val helper: RatingDataSource,
    private val loadingStateLiveData: MutableLiveData<RatingDashboardViewState>,
    private val reviewsFetchUseCase: ReviewsFetcher
) : DataSource.Factory<Int, ReviewListItem>() {
    /**
     * Passed to every created source, so lookups made before a filter change are reused
     * afterwards.
     */
    private val adDetailsCache = mutableMapOf<String, AdDetails>()
    private val buyerProfileCache = mutableMapOf<String, BuyerProfileInfo>()
    private val dataSourceLiveData = MutableLiveData<RatingDashboardDataSource>()
    /**
     * Volatile so the filter setter sees the source stored by create(), which the paging library
     * may call on another thread.
     */
    @Volatile
    private var latestDataSource: RatingDashboardDataSource? = null

    var filter: ReviewFilter = ReviewFilter.All
        set(value) {
            field = value
            // Set synchronously, so it must run on the main thread; the next source's
            // postInitialLoading then sees Reloading and leaves it in place.
            loadingStateLiveData.value = RatingDashboardViewState.Reloading
            latestDataSource?.invalidate()
        }

    override fun create(): DataSource<Int, ReviewListItem> {
        return RatingDashboardDataSource(
            rating,
            filter,
            countryCode,
            userId,
            helper,
            loadingStateLiveData,
            adDetailsCache,
            buyerProfileCache,
            reviewsFetchUseCase
        ).also {
            // Only this most recent source is invalidated on a filter change.
            latestDataSource = it
            dataSourceLiveData.postValue(it)
        }
    }
}
