/*
 * Tracks a notification under the action name pushOpn, through NotificationEvent.
 */
package pl.velvolin.tracker2.event.notification

import pl.velvolin.data.Notification

class PushOpenEvent(notification: Notification) : NotificationEvent("pushOpn", notification)
