package pl.velvolin.sellerreputation.badges.model

import pl.velvolin.sellerreputation.badges.BadgeType

/**
 * A badge a user holds: its kind (null when the server sent one this app does not know) and the
 * amount it counts, e.g. successful deliveries.
 */
data class Badge(
    val category: BadgeType?,
    val amount: Int
)
