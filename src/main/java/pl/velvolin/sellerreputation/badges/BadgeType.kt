package pl.velvolin.sellerreputation.badges

/**
 * A kind of badge: its server name, the countries it is shown in and its levels by amount.
 */
enum class BadgeType(
    val type: String,
    val countries: List<String>,
    val levels: List<BadgeLevel>
) {
    Delivery(
        type = "delivery",
        countries = listOf("pl", "ua", "bg"),
        levels = listOf(
            BadgeLevel(BadgeColor.BRONZE, 1, false),
            BadgeLevel(BadgeColor.SILVER, 5, true),
            BadgeLevel(BadgeColor.GOLD, 10, true)
        )
    );

    companion object {
        fun fromType(type: String?): BadgeType? = values().firstOrNull { it.type == type }
    }
}
