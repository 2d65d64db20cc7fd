/*
 * Fetches from KhonorService the seller info tied to one feedback entry, for a given buyer,
 * country and brand. The returned value is wrapped in Result.Success unchanged, and any exception
 * is caught into Result.Error.
 */
package pl.velvolin.sellerreputation.feedback.usecases

import com.norravia.common.misc.sellerreputation.KhonorService
import com.norravia.common.misc.sellerreputation.feedback.FeedbackSellerInfo
import pl.velvolin.domain.Result
import pl.velvolin.domain.UseCase

open class FeedbackSellerInfoUseCase(private val restApi: KhonorService) :
    UseCase<FeedbackSellerInfoUseCase.Params, FeedbackSellerInfo>() {
    override suspend fun execute(params: Params): Result<FeedbackSellerInfo> {
        return try {
            // The arguments go in as brand, country, feedback id, buyer id, which is not the order
            // of the Params fields.
            val sellerInfo = restApi.getFeedbackSellerInfo(
                params.brand,
                params.country,
                params.feedbackId,
                params.buyerId
            )
            Result.Success(sellerInfo)
        } catch (e: Exception) {
            Result.Error(e)
        }
    }

    data class Params(
        val feedbackId: String,
        val buyerId: String,
        val country: String,
        val brand: String = "olx"
    )
}
