/*
 * Serves as the base for notification actions: subclasses supply the action name, and the push id
 * is set from the notification's pushType only when that is non-null.
 */
package pl.velvolin.tracker2.event.notification

import pl.velvolin.data.Notification
import pl.velvolin.tracker2.action.ActionTracker

open class NotificationEvent(actionType: String, notification: Notification) : ActionTracker(actionType) {

    init {
        notification.pushType?.let { withPushId(it) }
    }
}
