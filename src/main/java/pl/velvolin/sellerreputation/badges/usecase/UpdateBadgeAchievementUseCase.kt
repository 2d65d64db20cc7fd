/*
 * Sends a badge achievement update to the reputation service. Brand, country, user and type are
 * taken straight from Params, and the body carries the achievement. The outcome is wrapped in a
 * Result.
 */
package pl.velvolin.sellerreputation.badges.usecase

import com.norravia.common.misc.sellerreputation.KhonorService
import pl.velvolin.domain.Result
import pl.velvolin.domain.UseCase

open class UpdateBadgeAchievementUseCase(private val khonorService: KhonorService) :
    UseCase<UpdateBadgeAchievementUseCase.Params, Boolean>() {

    override suspend fun execute(params: Params): Result<Boolean> {
        return try {
            khonorService.updateBadgeInformation(
                params.brand,
                params.country,
                params.userId,
                params.type,
                BadgeAchievementRequestMapper.mapToRequest(params)
            )
            // True means only that the call did not throw; the service's response is never
            // inspected.
            Result.Success(true)
        } catch (exception: Exception) {
            Result.Error(exception)
        }
    }

    data class Params(
        val userId: String,
        val country: String,
        val brand: String = "olx",
        val type: String,
        val achievement: String
    )
}
