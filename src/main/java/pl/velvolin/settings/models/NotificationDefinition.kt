package pl.velvolin.settings.models

/**
 * The notification switches of the account (users/me/notifications/), each on or off.
 */
data class NotificationDefinition(
        val olxHintsPush: Boolean = false,
        val olxHintsEmail: Boolean = false,
        val repliesPush: Boolean = false,
        val repliesEmail: Boolean = false,
        val pfPush: Boolean = false,
        val discountEmail: Boolean = false,
        val newAdsPush: Boolean = false,
        val newAdsEmail: Boolean = false,
        val pfEmail: Boolean = false
)
