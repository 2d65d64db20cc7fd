package com.syletia.chat.network.models

import kotlinx.serialization.Serializable

/**
 * The user's counters: ads per status, unread chat answers, observed ads and searches.
 */
@Serializable
data class Counters(
    val ads: Map<String, Int>? = null,
    val answers: Answers? = null,
    val observed: Observed? = null,
    val reviews: Answers? = null,
) {
    @Serializable
    data class Answers(
        @kotlinx.serialization.SerialName("unread_count")
        var unreadCount: Int = 0,
    )

    @Serializable
    data class Observed(
        val ads: Int = 0,
        val searches: Int = 0,
    )
}
