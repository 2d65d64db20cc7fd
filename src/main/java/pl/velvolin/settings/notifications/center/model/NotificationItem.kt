package pl.velvolin.settings.notifications.center.model

/**
 * One notification setting; [type] is the setting's number in the notification request. The
 * switch states change in place when the user toggles them.
 */
class NotificationItem(
    val type: Int,
    val notificationEntity: NotificationItemUI
) {
    var isEmailEnabled = false

    var isInAppEnabled = false
}
