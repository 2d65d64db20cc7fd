/*
 * Keeps in-memory state for grouped push notifications and keeps each group's summary notification
 * in step with it. addNotification records extras per group, keyed by thread key and ID, and
 * updateThreadAlert collects alert lines per thread for the inbox style. The cancel and clear
 * calls remove entries and cancel posted notifications. addNotification, clearGroup and
 * cancelNotification end in updateSummaryNotification, which posts the summary with tag groupKey
 * and ID 0, or cancels it when the group is empty, while thread notifications are cancelled by tag
 * groupKey plus threadKey with ID 1.
 */
package com.solrarel.plush.push

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.text.TextUtils
import android.util.Pair
import app.plush.Plush
import app.plush.event.EventDispatcher
import app.push.NotificationBuilder
import app.push.PushThread
import app.log2.PlushLog
import com.solrarel.plush.model.PushExtras

/**
 * Represents the implementation of the manager of grouped notifications
 *
 * Singleton to provide easy access to grouped notifications and threads
 */
open class GroupedNotificationsManagerImpl constructor(
        context: Context,
        notificationManager: NotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager,
        pushFactory : NotificationBuilder? = null) : GroupedNotificationsManager() {
    private val context: Context
    private val notificationManager: NotificationManager
    private val pushFactory: NotificationBuilder? = pushFactory
    /**
     * Maps a group key to entries keyed by (threadKey, notification ID), so the same thread and ID
     * replaces the earlier extras; ungrouped pushes land under the empty key.
     */
    private val groupedNotifications =HashMap<String, HashMap<Pair<String, Int>, PushExtras>>()
    /**
     * Maps a group key to thread key to the PushThread holding its alert messages; only non-empty
     * thread keys are ever stored.
     */
    private val threadsByGroup =HashMap<String, HashMap<String, PushThread>>()

    /**
     * Resolved once, on the first read of plushFactory: the constructor argument wins, otherwise
     * the renderer from the Plush config, which may be null.
     */
    private val plushFactoryDelegate :Lazy<NotificationBuilder?> = lazy { pushFactory ?: Plush.getInstance().getConfig()?.renderer }

    override  fun getNotificationsForGroup(group: String): Collection<PushExtras> {
        return groupedNotifications[group]?.values ?: emptyList()
    }

    override  fun getThreadsForGroup(group: String?): HashMap<String,PushThread> {
        // A null group reads the empty-key entry; a missing group yields a new map that is not
        // stored, so changes to it are lost.
        return threadsByGroup[group ?: ""] ?: return HashMap()
    }

    override fun addNotification(id: Int, extras: PushExtras?) {
        val groupKey = extras?.getGroupKey() ?: ""
        val threadKey = extras?.getThreadKey() ?: ""
        if (extras != null) {
            // New groups get a LinkedHashMap, so the first extras read for the group deeplink is
            // the earliest one added.
            var group = groupedNotifications[groupKey] ?: LinkedHashMap()
            group[Pair(threadKey, id)] = extras
            groupedNotifications[groupKey] = group
            // For the empty group key this does nothing, so ungrouped pushes never produce a
            // summary.
            updateSummaryNotification(groupKey)
        }
    }

    override fun updateThreadAlert(pushExtras: PushExtras) {
        val threadId: String = if (pushExtras.getThreadKey() == null) "" else pushExtras.getThreadKey()!!
        val groupId: String = if (pushExtras.getGroupKey() == null) "" else pushExtras.getGroupKey()!!
        // Pushes without a thread key are not tracked; group and thread containers are created on
        // first use, then the alert is appended.
        if (!TextUtils.isEmpty(threadId)) {
            if (!threadsByGroup.containsKey(groupId)) {
                threadsByGroup[groupId] = HashMap()
            }
            if (threadsByGroup[groupId]?.containsKey(threadId) == false) {
                threadsByGroup[groupId]?.put(threadId, PushThread(threadId))
            }
            threadsByGroup[groupId]?.get(threadId)?.addMessage(pushExtras.getAlert())
        }
    }

    override fun clearGroup(groupKey: String) {
        groupedNotifications.remove(groupKey)
        if (threadsByGroup.containsKey(groupKey)) {
            threadsByGroup.remove(groupKey)
        }
        // With the entries gone, this cancels the summary (tag groupKey, ID 0) for a non-empty
        // key.
        updateSummaryNotification(groupKey)
    }

    override fun cancelNotification(groupKey: String, threadKey: String, id: Int) {
        groupedNotifications[groupKey]?.let {
            // The entry is removed by the (threadKey, id) pair, while the posted notification is
            // cancelled below by tag groupKey+threadKey and ID 1, e.g. group "g", thread "t" gives
            // tag "gt".
            it.remove(Pair(threadKey, id))
            if (it.size > 0) {
                groupedNotifications[groupKey] = it
            } else {
                groupedNotifications.remove(groupKey)
            }
        }
        notificationManager.cancel(groupKey.plus(threadKey), 1)
        updateSummaryNotification(groupKey)
    }

    override fun clearThread(threadKey: String) {
        // An explicit iterator lets emptied groups be removed during the loop without a
        // ConcurrentModificationException.
        val itr = threadsByGroup.entries.iterator()
        while (itr.hasNext()) {
            val entry = itr.next()
            val group = entry.key
            val threads = entry.value
            if (threads.containsKey(threadKey)) {
                threads.remove(threadKey)
                notificationManager.cancel(group.plus(threadKey), 1)
                if (groupedNotifications.containsKey(group)) {
                    // Only the entry stored with ID 1 for this thread is removed; if the group
                    // empties, its summary is cancelled here rather than through
                    // updateSummaryNotification.
                    groupedNotifications[group]?.remove(Pair(threadKey, 1))
                    if (groupedNotifications[group].isNullOrEmpty()) {
                        groupedNotifications.remove(group)
                        notificationManager.cancel(group, 0)
                    }
                }
            }
            // Groups with no threads left are dropped, even ones that never held this thread.
            if (threads.isEmpty()) {
                itr.remove()
            }
        }
    }

    open fun updateSummaryNotification(groupKey: String?) {
        if (groupKey != null && groupKey.isNotEmpty()) {
            val extras = groupedNotifications[groupKey]?.values
            if (extras != null && extras.isNotEmpty()) {
                // A copy, so the builder's list does not follow later map changes.
                val values = ArrayList(extras)
                var summaryNotification: Notification? = null
                try {
                    // No renderer gives null; a builder exception is reported through
                    // EventDispatcher and also leaves null, so nothing is posted and any earlier
                    // summary stays shown.
                    summaryNotification = plushFactory?.let { it.buildSummaryNotification(values, 0, groupKey) }
                } catch (e: Exception) {
                    getPublisher().notifyError(
                            PlushLog.stackTraceToString(e),
                            "IncomingPushRunnable::run",
                            "CREATE_SUMMARY_NOTIFICATION_ERROR")
                }
                if (summaryNotification != null) {
                    // The builder's own content and delete intents become the user intent carried
                    // by the broadcast; ID 0 and isGroupPush true mark it as the summary.
                    summaryNotification.contentIntent = NotificationIntentFactory.defaultInstance.createContentIntent(context, 0, groupKey, null,
                            null, summaryNotification.contentIntent, values.firstOrNull()?.getGroupDeeplink(), true)
                    summaryNotification.deleteIntent = NotificationIntentFactory.defaultInstance.createDismissIntent(context, 0,
                            groupKey, null, null, summaryNotification.deleteIntent, true)
                    notificationManager.notify(groupKey, 0, summaryNotification)
                }
            } else {
                notificationManager.cancel(groupKey, 0)
            }
        }
    }

    private val plushFactory by plushFactoryDelegate

    fun getPublisher (): EventDispatcher {
       return EventDispatcher.getInstance()
    }

    /**
     * Instantiates an instance of GroupedNotificationsManagerImpl
     *
     * @param context The application context
     */
    init {
        this.context = context
        this.notificationManager = notificationManager
    }
}
