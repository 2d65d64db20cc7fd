/*
 * Loads a user's badges on the use case's IO dispatcher with the brand fixed to "olx", maps them
 * into Badge models and returns whatever the use case's resultHandler makes of them.
 */
package pl.velvolin.sellerreputation.badges.usecase

import kotlinx.coroutines.withContext
import pl.velvolin.sellerreputation.badges.model.Badge
import pl.velvolin.sellerreputation.badges.model.BadgeResponseMapper

suspend fun BadgePendingAchievementUseCase.fetchPendingAchievements(
    userId: String,
    countryCode: String
): List<Badge> {
    return try {
        val response = withContext(dispatcher.io()) {
            khonorService.getBadgeInformation(
                brand = "olx",
                country = countryCode,
                userId = userId
            )
        }
        val badges = BadgeResponseMapper.map(response)
        resultHandler.handle(badges)
    } catch (error: Exception) {
        emptyList()
    }
}
