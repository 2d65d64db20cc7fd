/*
 * Defines how the PendingIntents for opening and dismissing a notification are created, and holds
 * one shared factory. Callers use defaultInstance, which creates a
 * DefaultNotificationIntentFactory on first read unless a test has already set instance.
 */
package com.solrarel.plush.push

import android.app.PendingIntent
import android.content.Context
import androidx.annotation.VisibleForTesting
import com.solrarel.plush.model.PushExtras

abstract class NotificationIntentFactory {
    /**
     * isGroupPush is true when the intent is for a group summary notification.
     */
    abstract fun createContentIntent(context: Context?, id: Int, groupKey: String?, threadKey: String?,
                                     plushExtras: PushExtras?, userPendingIntent: PendingIntent?,
                                     chosenDeeplink: String?, isGroupPush: Boolean): PendingIntent

    abstract fun createDismissIntent(context: Context?, id: Int, groupKey: String?, threadKey: String?,
                                     plushExtras: PushExtras?, userPendingIntent: PendingIntent?, isGroupPush: Boolean): PendingIntent

    companion object {
        /**
         * The static instance of NotificationIntentFactory; set it for testing purposes only.
         */
        @set:VisibleForTesting
        var instance: NotificationIntentFactory? = null

        /**
         * Gets the single instance, creating a DefaultNotificationIntentFactory if none is set
         */
        @JvmStatic
        val defaultInstance: NotificationIntentFactory
            get() {
                // The default is created only once and then reused; assigning instance replaces it
                // for every later caller.
                if (instance == null) {
                    instance = DefaultNotificationIntentFactory()
                }
                return instance as NotificationIntentFactory
            }
    }
}
