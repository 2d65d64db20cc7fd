/*
 * Loads a user's rating and exposes it as a view state plus a paged review list. fetchRating runs
 * on the IO dispatcher, posts InitialLoading and then a result state, and posts the rating to
 * ratingLiveData. map turns each rating into a new RatingDashboardDataSourceFactory, and switchMap
 * builds a fresh PagedList from it. The filter handlers change the filter on the current factory,
 * and tips and categories clicks are tracked before they reach the helper.
 */
package com.norravia.sellerreputation.ratings.ui

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.norravia.common.coroutines.DispatcherProvider
import com.norravia.common.misc.sellerreputation.ratings.Rating
import com.norravia.common.misc.sellerreputation.ratings.RatingDataSource
import com.norravia.common.misc.sellerreputation.ratings.RatingLevel
import com.norravia.common.misc.sellerreputation.ratings.usecase.RatingFetchSection
import com.norravia.common.misc.sellerreputation.ratings.usecase.RatingFetchUseCase
import com.norravia.common.network.Result2
import com.norravia.common.util.Tracker
import com.norravia.sellerreputation.rating.network.ReviewsFetcher
import com.norravia.sellerreputation.ratings.ui.data.RatingDashboardDataSourceFactory
import com.norravia.sellerreputation.ratings.ui.data.ReviewListItem
import kotlinx.coroutines.launch
import java.util.Locale

class RatingDashboardViewModel(
    val locale: Locale,
    private val userId: String,
    private val countryCode: String,
    private val dispatchers: DispatcherProvider,
    private val helper: RatingDataSource,
    private val tracker: Tracker,
    private val ratingFetchUseCase: RatingFetchUseCase,
    private val reviewsFetchUseCase: ReviewsFetcher
) : ViewModel() {

    /**
     * Posted from the IO coroutine and also handed to each data source factory, so both can change
     * the screen state.
     */
    private val _viewState = MutableLiveData<RatingDashboardViewState>()
    val viewState: LiveData<RatingDashboardViewState> = _viewState

    private val ratingLiveData = MutableLiveData<Rating>()
    private val pagedListConfig: PagedList.Config
    private val dashboardItem: LiveData<RatingDashboardDataSourceFactory>
    val reviews: LiveData<PagedList<ReviewListItem>>

    init {
        // Pages of 5 with placeholders off, so the list holds only reviews that have actually
        // loaded.
        pagedListConfig = PagedList.Config.Builder().setEnablePlaceholders(false).setPageSize(PAGE_SIZE).build()
        // A new factory is made for every posted rating, including ratings whose level is None.
        dashboardItem = ratingLiveData.map { rating ->
            RatingDashboardDataSourceFactory(rating, countryCode, userId, helper, _viewState, reviewsFetchUseCase)
        }
        // Each new factory replaces the previous paged list, so reviews start again from the first
        // page after every successful fetch.
        reviews = dashboardItem.switchMap { LivePagedListBuilder(it, pagedListConfig).build() }

        // Loading starts as soon as the ViewModel is created, after the LiveData chain above is
        // set up.
        fetchRating()
    }

    /**
     * Can be called again to retry; each call posts InitialLoading, never Reloading, before
     * fetching.
     */
    fun fetchRating() {
        viewModelScope.launch(dispatchers.io()) {
            _viewState.postValue(RatingDashboardViewState.InitialLoading)
            // Always fetches the same fixed section for this user and country.
            val result = ratingFetchUseCase.fetch(RatingFetchUseCase.Params(userId, countryCode, RatingFetchSection.MyOlx))
            when (result) {
                is Result2.Success -> {
                    // A successful rating with level None is shown as Empty and any other level as
                    // Loaded. Either way the rating is still posted below, so a review list is
                    // built.
                    if (result.value.level != RatingLevel.None) {
                        _viewState.postValue(RatingDashboardViewState.Loaded)
                    } else {
                        _viewState.postValue(RatingDashboardViewState.Empty)
                    }
                    ratingLiveData.postValue(result.value)
                }
                else -> {
                    // Any result that is not Success posts Error and leaves ratingLiveData and the
                    // current review list unchanged.
                    _viewState.postValue(RatingDashboardViewState.Error)
                }
            }
        }
    }

    /**
     * The event is tracked even when context is null; only the helper.reset call is skipped.
     */
    fun onRatingTipsClicked(context: Context?) {
        tracker.trackEvent("rating_tips_click")
        context?.let { helper.reset(it) }
    }

    /**
     * As with tips, a null context skips only helper.init, not the tracking.
     */
    fun onRatingCategoriesClicked(context: Context?) {
        tracker.trackEvent("rating_categories_click")
        context?.let { helper.init(it) }
    }

    // Clicking the active filter again switches back to all reviews.
    fun onPositiveFilterClicked() {
        // dashboardItem has no value until a rating has been mapped, so before that every ?.
        // assignment here does nothing. A null value also differs from Positive, so the else
        // branch still tracks the click.
        if (dashboardItem.value?.filter == ReviewFilter.Positive) {
            dashboardItem.value?.filter = ReviewFilter.All
        } else {
            // Only turning a filter on is tracked; switching back to All sends no event.
            tracker.trackEvent("my_positive_ratings_click")
            dashboardItem.value?.filter = ReviewFilter.Positive
        }
    }

    fun onNegativeFilterClicked() {
        // Same toggle as onPositiveFilterClicked, for the negative filter.
        if (dashboardItem.value?.filter == ReviewFilter.Negative) {
            dashboardItem.value?.filter = ReviewFilter.All
        } else {
            tracker.trackEvent("my_negative_ratings_click")
            dashboardItem.value?.filter = ReviewFilter.Negative
        }
    }

    companion object {
        private const val PAGE_SIZE = 5
    }
}
