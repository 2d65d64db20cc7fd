/*
 * Fetches a seller's rating from the REST service using the brand, country, user id and section
 * string taken from params. The answer is wrapped in Success, and any thrown Exception is returned
 * as ExceptionFailure instead of propagating.
 */
package com.norravia.sellerreputation.rating.network

import com.norravia.common.misc.sellerreputation.KhonorService
import com.norravia.common.misc.sellerreputation.ratings.Rating
import com.norravia.common.misc.sellerreputation.ratings.usecase.RatingFetchUseCase
import com.norravia.common.network.Result2 as Result

internal class GetRatingUseCase(
    private val restApi: KhonorService
) : RatingFetchUseCase() {
    override suspend fun fetch(params: Params): Result<Rating> {
        return try {
            Result.Success(restApi.getRating(params.brand, params.country, params.userId, params.section.stringValue))
        } catch (e: Exception) {
            Result.Failure.ExceptionFailure(e)
        }
    }
}
