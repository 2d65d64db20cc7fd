/*
 * Holds one badge tier: its color, its threshold, and whether larger amounts also qualify.
 */
package pl.velvolin.sellerreputation.badges

data class BadgeLevel(
    val color: BadgeColor,
    val amount: Int,
    val lowerBound: Boolean
) {
    fun formatAmount(): String {
        return amount.toString()
    }
}
