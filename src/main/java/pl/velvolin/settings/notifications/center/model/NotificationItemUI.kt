package pl.velvolin.settings.notifications.center.model

/**
 * What a notification row shows: its texts and which of the two switches it offers.
 */
class NotificationItemUI(
    val title: String,
    val subtitle: String,
    val isEmailVisible: Boolean = true,
    val isPushVisible: Boolean = true
)
