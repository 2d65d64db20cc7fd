package pl.velvolin.sellerreputation.badges

/**
 * The tier a badge level is shown in; levels of one colour share the lowest level's look.
 */
enum class BadgeColor {
    BRONZE, SILVER, GOLD
}
