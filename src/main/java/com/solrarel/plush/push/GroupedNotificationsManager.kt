package com.solrarel.plush.push

import android.content.Context
import androidx.annotation.VisibleForTesting
import app.push.PushThread
import com.solrarel.plush.model.PushExtras

/**
 * Represents the manager or grouped notifications.
 *
 *
 * Singleton to provide easy access to grouped notifications and threads
 */
abstract class GroupedNotificationsManager {

    /**
     * Get the notifications for the specific group
     *
     * @param group (String) the group key of the group
     * @return (Collection<PushExtras>): the push extras stored for the group, empty if there are none
     */
    abstract fun getNotificationsForGroup(group: String): Collection<PushExtras>

    /**
     * Get the threads for a specific group
     *
     * @param group (String) the group key
     * @return the map of thread keys and their respective push threads containing the stored messages
     */
    abstract fun getThreadsForGroup(group: String?): HashMap<String, PushThread>

    /**
     * Sets the updated content of a notification to the notifications cache
     *
     * @param id (int) the ID of the notification
     * @param extras (PushExtras) the extras containing the new push content
     */
    abstract fun addNotification(id: Int, extras: PushExtras?)

    /**
     * Update/add message to alert in a thread. This is used to build the inbox notification style
     *
     * @param pushExtras the PushExtras object holding the notification data
     */
    abstract fun updateThreadAlert(pushExtras: PushExtras)

    /**
     * Clears the group: cancels all notifications and removes their current messages from storage
     *
     * @param group (String) the group key
     */
    abstract fun clearGroup(group: String)

    /**
     * Cancel the notification based on its group and thread keys
     *
     * @param group (String) the group key
     * @param thread (String) the thread key
     * @param id (int) the ID of the notification
     */
    abstract fun cancelNotification(group: String, thread: String, id: Int)

    /**
     * Clears a thread of a group
     *
     * @param threadKey (String) the thread key
     */
    abstract fun clearThread(threadKey: String)

    /**
     * Tests can replace the singleton through the setter, which is visible for testing; production
     * code goes through obtain().
     */
    companion object {
        @set:VisibleForTesting
        var instance: GroupedNotificationsManager? = null
        // The first context passed here is kept by the created implementation. Later calls return
        // the same instance and ignore their context argument.
        private fun getOrCreate(context: Context): GroupedNotificationsManager {
            if (instance == null) {
                instance = GroupedNotificationsManagerImpl(context)
            }
            // The check above means instance is non-null here.
            return instance as GroupedNotificationsManager
        }

        /**
         * Gets the singleton instance of the manager
         *
         * @param context (Context)
         * @return  the instance of GroupedNotificationsManager
         */
        @JvmStatic
        fun obtain(context: Context): GroupedNotificationsManager {
            // Every caller shares one instance, so all groups and threads live in one in-memory
            // store.
            return getOrCreate(context)
        }
    }
}
