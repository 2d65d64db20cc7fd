/*
 * Receives a notification row's switch changes. The item already holds the new value, and the
 * destination says which channel changed.
 */
package pl.velvolin.settings.notifications.adapter

import pl.velvolin.app.settings.notifications.NotificationsCenterActivity.NotificationDestination
import pl.velvolin.settings.notifications.center.model.NotificationItem

interface NotificationListener {
    fun onNotificationToggled(
        item: NotificationItem,
        notificationDestination: NotificationDestination
    )
}
