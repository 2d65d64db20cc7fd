/*
 * Fetches a user's badges from the reputation service for a brand, country and user, maps the
 * response into Badge models and returns them as Result.Success. Failures come back as a Result
 * instead of being thrown.
 */
package pl.velvolin.sellerreputation.badges.usecase

import com.norravia.common.misc.sellerreputation.KhonorService
import pl.velvolin.domain.Result
import pl.velvolin.domain.UseCase
import pl.velvolin.sellerreputation.badges.model.Badge
import pl.velvolin.sellerreputation.badges.model.BadgeResponseMapper

open class BadgeInformationUseCase(private val khonorService: KhonorService) :
    UseCase<BadgeInformationUseCase.Params, List<Badge>>() {

    override suspend fun execute(params: Params): Result<List<Badge>> {
        return try {
            val response = khonorService.getBadgeInformation(
                brand = params.brand,
                country = params.country,
                userId = params.userId
            )
            val badges = BadgeResponseMapper.map(response)
            Result.Success(badges)
        } catch (error: Exception) {
            Result.Error(error)
        }
    }

    data class Params(
        val userId: String,
        val country: String,
        val brand: String = "olx"
    )
}
