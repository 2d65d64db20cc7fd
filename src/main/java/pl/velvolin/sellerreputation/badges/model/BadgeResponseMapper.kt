package pl.velvolin.sellerreputation.badges.model

import com.norravia.common.misc.sellerreputation.badges.BadgeResponse
import pl.velvolin.sellerreputation.badges.BadgeType

object BadgeResponseMapper {

    /**
     * One badge per entry; the achievement carries the counted amount (0 when it is not a number),
     * and a type this app does not know gives a badge without category.
     */
    fun map(response: BadgeResponse): List<Badge> = response.body.map { content ->
        Badge(
            category = BadgeType.fromType(content.type),
            amount = content.achievement?.toIntOrNull() ?: 0
        )
    }
}
