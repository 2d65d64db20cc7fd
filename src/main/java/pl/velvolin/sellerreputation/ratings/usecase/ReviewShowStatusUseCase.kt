/*
 * Asks KhonorService for a user's review show status for a brand and country. The outcome is
 * wrapped in the domain Result, so a failure comes back as Result.Error instead of propagating.
 */
package pl.velvolin.sellerreputation.ratings.usecase

import com.norravia.common.misc.sellerreputation.KhonorService
import com.norravia.common.misc.sellerreputation.reviews.ReviewShowStatus
import pl.velvolin.domain.Result
import pl.velvolin.domain.UseCase

class ReviewShowStatusUseCase(private val khonorService: KhonorService) : UseCase<ReviewShowStatusUseCase.Params, ReviewShowStatus>()
{
    override suspend fun execute(parameter: Params): Result<ReviewShowStatus> {
        return try {
            val brand = parameter.brand
            val country = parameter.country
            // Both a null id and an empty id are mapped to null, which triggers the exception
            // below. The catch turns that exception into Result.Error, so the service is never
            // called without an id.
            val userId = parameter.userId.let {
                if (it.isNullOrEmpty())
                    null
                else
                    it
            } ?: throw IllegalArgumentException("User id cannot be empty.")


            val result = khonorService.getReviewShowStatus(
                brand = brand,
                country = country,
                userId = userId
            )

            Result.Success(result)
        } catch (e: Exception) {
            Result.Error(e)
        }
    }

    /**
     * brand defaults to "olx" when it is omitted. userId is nullable, so it is validated inside
     * execute rather than when Params is built.
     */
    data class Params(
        val userId: String?,
        val country: String,
        val brand: String = "olx"
    )
}
