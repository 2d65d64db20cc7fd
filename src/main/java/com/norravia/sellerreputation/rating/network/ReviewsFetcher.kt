/*
 * Fetches one page of a user's reviews from the REST service and returns either Success or, for
 * any thrown Exception, ExceptionFailure.
 */
package com.norravia.sellerreputation.rating.network

import com.norravia.common.misc.sellerreputation.KhonorService
import com.norravia.common.misc.sellerreputation.reviews.Reviews
import com.norravia.common.network.Result2 as Result
import com.norravia.sellerreputation.ratings.ui.ReviewFilter

open class ReviewsFetcher(private val restApi: KhonorService) {

    /**
     * The offset and limit page the request, and brand has a default when omitted.
     */
    data class Params(
        val country: String,
        val userId: String,
        val filter: ReviewFilter,
        val offset: Int,
        val limit: Int,
        val brand: String = "olx"
    )

    open fun fetchReviews(params: Params): Result<Reviews> {
        return try {
            // The filter is sent as its enum name in locale-independent lower case.
            val filter = params.filter.name.lowercase()
            val result = restApi.getReviews(params.brand, params.country, params.userId, params.offset, params.limit, filter)
            Result.Success(result)
        } catch (e: Exception) {
            Result.Failure.ExceptionFailure(e)
        }
    }
}
