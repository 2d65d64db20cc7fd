/*
 * Posts a buyer's feedback on a seller and reports the outcome as Result2, converting any thrown
 * Exception into a failure rather than propagating it.
 */
package com.norravia.sellerreputation.feedback.api

import com.norravia.common.misc.sellerreputation.KhonorService
import com.norravia.common.network.Result2

open class CollectFeedbackService(private val restApi: KhonorService) {

    open fun submit(params: Params): Result2<Boolean> = try {
        // Arguments are built first, so parsing errors in mapToRequest also end up in the catch
        // below.
        restApi.collectFeedback(
            brand = params.brand,
            country = params.country,
            buyerId = params.buyerId,
            request = params.mapToRequest()
        )
        // The call's return value is discarded; Success(true) just means no exception was thrown.
        Result2.Success(true)
    } catch (e: Exception) {
        Result2.Failure.ExceptionFailure(e)
    }

    data class Params(
        val brand: String = "olx",
        val country: String,
        val buyerId: String,
        val sellerId: String,
        val source: String,
        val platform: String = "android",
        val rating: Int?,
        val feedbackText: String?,
        val itemBought: Boolean?,
        val adId: String?,
        val feedbackId: String?
    )
}
