package com.norravia.common.misc.sellerreputation.badges

import kotlinx.serialization.Serializable

/**
 * A user's badges: one entry per badge type with its achievement and whether it is achieved.
 */
@Serializable
data class BadgeResponse(val body: List<Content> = emptyList()) {
    @Serializable
    data class Content(
        val type: String,
        val achievement: String? = null,
        val achieved: Boolean = false
    )
}
