/*
 * Pages a seller's reviews into a list shaped as rating header, one placeholder, then the reviews.
 * loadInitial posts loading states to the shared LiveData, adds the header, fetches the first page
 * through ReviewsFetcher and appends a loading marker or an empty-state item. loadRange fetches
 * later pages at server offsets corrected for those two leading items and for reviews dropped
 * during mapping. Ad and buyer lookups go through maps owned by the factory, so cached entries
 * outlive each invalidated source.
 */
package com.norravia.sellerreputation.ratings.ui.data

import androidx.lifecycle.MutableLiveData
import androidx.paging.PositionalDataSource
import com.norravia.common.misc.sellerreputation.ratings.AdDetails
import com.norravia.common.misc.sellerreputation.ratings.BuyerProfileInfo
import com.norravia.common.misc.sellerreputation.ratings.Rating
import com.norravia.common.misc.sellerreputation.ratings.RatingDataSource
import com.norravia.common.misc.sellerreputation.ratings.RatingLevel
import com.norravia.common.misc.sellerreputation.reviews.Reviews
import com.norravia.common.network.Result2 as NetworkResult
import com.norravia.sellerreputation.feedback.FeedbackRating
import com.norravia.sellerreputation.rating.network.ReviewsFetcher
import com.norravia.sellerreputation.ratings.ui.RatingDashboardViewState
import com.norravia.sellerreputation.ratings.ui.ReviewFilter

internal class RatingDashboardDataSource(
    private val rating: Rating,
    private val filter: ReviewFilter,
    private val countryCode: String,
    private val userId: String,
    private val helper: RatingDataSource,
    private val loadingStateLiveData: MutableLiveData<RatingDashboardViewState>,
    private val adDetailsCache: MutableMap<String, AdDetails>,
    private val buyerProfileCache: MutableMap<String, BuyerProfileInfo>,
    private val reviewsFetchUseCase: ReviewsFetcher
) : PositionalDataSource<ReviewListItem>() {
    /**
     * Holds the header and placeholder that precede the reviews; its size is subtracted from list
     * positions in loadRange.
     */
    private val items = mutableListOf<ReviewListItem>()

    /**
     * Number of fetched reviews dropped so far; added back to review offsets in loadRange.
     */
    private var droppedReviews = 0

    /**
     * Built anew on each read; the improve highlight is on only for Poor and Fair ratings.
     */
    private val headerItem: ReviewListItem
        get() = ReviewListItem.RatingHeader(
            rating,
            rating.level in arrayOf(RatingLevel.Poor, RatingLevel.Fair),
            filter
        )

    /**
     * A first page with at least one mapped review gets a LoadingItem; an empty one gets the
     * empty-state item for this filter, even if every fetched review was dropped.
     */
    private fun createPlaceholder(hasItems: Boolean) = if (hasItems) ReviewListItem.LoadingItem
    else ReviewListItem.ReviewEmpty(filter)

    /**
     * Returns null when the numeric rating has no FeedbackRating, which the caller counts as
     * dropped. Ad and buyer come from the caches first; on a miss the helper is asked and only a
     * non-null answer is cached.
     */
    private fun Reviews.Review.toReviewItem(): ReviewListItem.Review? {
        val feedbackRating = FeedbackRating.fromNumericValue(rating) ?: return null
        val ad = adId?.let { adDetailsCache[it] ?: helper.getAdDetails(it)?.also { d -> adDetailsCache[it] = d } }
        val buyer =
            buyerId?.let { buyerProfileCache[it] ?: helper.getBuyerProfile(it)?.also { d -> buyerProfileCache[it] = d } }
        return ReviewListItem.Review(
            buyer?.name,
            buyer?.photoUrl,
            feedbackRating,
            date,
            ad?.categoryName,
            feedbackText,
            !read
        )
    }

    private fun loadReviews(offset: Int, limit: Int, callback: (List<ReviewListItem>) -> Unit) {
        val reviewsParams = ReviewsFetcher.Params(
            countryCode,
            userId,
            filter,
            offset,
            limit
        )
        // A failed fetch posts Error and delivers no page; the error view's retry loads the rating
        // and its reviews again.
        val rv = reviewsFetchUseCase.fetchReviews(reviewsParams)
        if (rv is NetworkResult.Success) {
            val fetched = rv.value.reviews
            val mapped = fetched.mapNotNull { it.toReviewItem() }
            // Example: 20 fetched, 1 with an unmapped rating gives 19 items and raises
            // droppedReviews by 1.
            droppedReviews += fetched.size - mapped.size
            callback.invoke(mapped)
        } else {
            loadingStateLiveData.postValue(RatingDashboardViewState.Error)
        }
    }

    private fun postInitialLoading() {
        // Keeps the Reloading state the factory sets on a filter change, so it is not replaced by
        // InitialLoading.
        if (loadingStateLiveData.value != RatingDashboardViewState.Reloading) {
            loadingStateLiveData.postValue(RatingDashboardViewState.InitialLoading)
        }
    }

    override fun loadInitial(
        params: LoadInitialParams,
        callback: LoadInitialCallback<ReviewListItem>
    ) {
        // No rating level means no header and no fetch, and no loading state is posted.
        if (rating.level == RatingLevel.None) {
            callback.onResult(emptyList(), 0)
            return
        }
        postInitialLoading()
        items.add(headerItem)
        // On failure this callback never runs, so the header stays in items but no page is
        // delivered.
        loadReviews(0, params.requestedLoadSize) { reviewItems ->
            items.add(createPlaceholder(reviewItems.isNotEmpty()))
            loadingStateLiveData.postValue(RatingDashboardViewState.Loaded)
            callback.onResult(items + reviewItems, 0)
        }
    }

    override fun loadRange(params: LoadRangeParams, callback: LoadRangeCallback<ReviewListItem>) {
        // Positions also count the header and placeholder items that precede the reviews
        loadReviews(
            (params.startPosition - items.size + droppedReviews).coerceAtLeast(0),
            params.loadSize
        ) { reviewItems ->
            callback.onResult(reviewItems)
        }
    }
}
