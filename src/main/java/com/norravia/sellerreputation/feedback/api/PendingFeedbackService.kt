/*
 * Fetches a buyer's pending feedback information as Result2, converting any thrown Exception into
 * ExceptionFailure so callers branch on the result rather than catching.
 */
package com.norravia.sellerreputation.feedback.api

import com.norravia.common.misc.sellerreputation.KhonorService
import com.norravia.common.misc.sellerreputation.feedback.pending.PendingFeedbackInfo
import com.norravia.common.network.Result2

open class PendingFeedbackService(
    private val restApi: KhonorService
) {
    open fun fetchPendingFeedbackInfo(params: Params): Result2<PendingFeedbackInfo> = try {
        val response = restApi.getPendingFeedbackInfo(params.brand, params.country, params.buyerId)
        Result2.Success(response)
    } catch (e: Exception) {
        Result2.Failure.ExceptionFailure(e)
    }

    /**
     * brand has a default, so callers normally pass only buyerId and country.
     */
    data class Params(
        val buyerId: String,
        val brand: String = "olx",
        val country: String
    )
}
