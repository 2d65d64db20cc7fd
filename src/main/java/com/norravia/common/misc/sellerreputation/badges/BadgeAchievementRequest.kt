package com.norravia.common.misc.sellerreputation.badges

import kotlinx.serialization.Serializable

/**
 * The achievement reported for one badge type of a user.
 */
@Serializable
data class BadgeAchievementRequest(val body: BodyContent) {
    @Serializable
    data class BodyContent(val achievement: String)
}
