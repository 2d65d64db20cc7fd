/*
 * Tracks the my_messages_click action with no parameters.
 */
package pl.velvolin.tracker2.event.myads

import pl.velvolin.tracker2.action.ActionTracker

class MyMessagesClick(): ActionTracker("my_messages_click")
