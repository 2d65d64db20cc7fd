/*
 * Builds the body for a badge achievement update from the achievement alone; brand, country, user
 * and type are sent separately by the caller.
 */
package pl.velvolin.sellerreputation.badges.usecase

import com.norravia.common.misc.sellerreputation.badges.BadgeAchievementRequest
import pl.velvolin.sellerreputation.badges.usecase.UpdateBadgeAchievementUseCase.Params

object BadgeAchievementRequestMapper {

    fun mapToRequest(params: Params): BadgeAchievementRequest = BadgeAchievementRequest(
        BadgeAchievementRequest.BodyContent(
            achievement = params.achievement
        )
    )
}
