package com.solrarel.plush.push

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import com.solrarel.plush.model.PushExtras
import com.solrarel.plush.receivers.CoreReceiver
import java.util.UUID

/**
 * Represents the notification intent factory. The default implementation of NotificationIntentFactory
 */
open class DefaultNotificationIntentFactory : NotificationIntentFactory() {
    /**
     * Creates the pending broadcast intent sent to CoreReceiver when the notification is opened
     *
     * @param context (Context)
     * @param id (int) The ID of the notification or group
     * @param groupKey (String) The group key
     * @param threadKey (String) The thread key
     * @param plushExtras (PushExtras) The push extras object
     * @param userPendingIntent (PendingIntent) Intent that was set by customer
     * @param chosenDeeplink (String) The deeplink to open
     * @param isGroupPush (boolean) Whether or not the pending intent is for group push/summary notification
     * @return The pending intent
     */
    override fun createContentIntent(context: Context?, id: Int, groupKey: String?, threadKey: String?, plushExtras: PushExtras?, userPendingIntent: PendingIntent?, chosenDeeplink: String?, isGroupPush: Boolean): PendingIntent {
        val openIntent = Intent(context, CoreReceiver::class.java)
        openIntent.action = "com.solrarel.plush.action.CORE_PUSH_OPENED"
        // The random category makes each Intent distinct under Intent.filterEquals. Calls sharing
        // a request code (summaries all use 0) then get separate PendingIntents instead of
        // replacing each other's extras.
        openIntent.addCategory(UUID.randomUUID().toString())
        openIntent.putExtra("pn_id", id)
        openIntent.putExtra("pn_group", groupKey)
        openIntent.putExtra("pn_thread", threadKey)
        openIntent.putExtra("pn_ui_element", "main")
        openIntent.putExtra("chosen_deeplink", chosenDeeplink)
        if (plushExtras != null) {
            // The push bundle is merged after the pn_ keys, so same-named keys in it overwrite
            // them. silent and pn_dismissible are written afterwards and take precedence.
            openIntent.putExtras(plushExtras.pushBundle)
            openIntent.putExtra("silent", plushExtras.getSilentValue())
            openIntent.putExtra("pn_dismissible", plushExtras.isDismissible())
        }
        if (userPendingIntent != null) {
            openIntent.putExtra("com.solrarel.plush.extra.USER_NOTIFICATION_INTENT", userPendingIntent)
        }
        // For summaries pn_dismissible is forced to true, overriding the value from the extras.
        if (isGroupPush) {
            openIntent.putExtra("pn_is_group", true)
            openIntent.putExtra("pn_dismissible", true)
        }
        // FLAG_CANCEL_CURRENT cancels an existing matching PendingIntent before creating a new
        // one.
        return PendingIntent.getBroadcast(context, id, openIntent, PendingIntent.FLAG_CANCEL_CURRENT or
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else 0)
    }

    /**
     * Creates the pending intent used to dismiss a notification
     *
     * @param context (Context)
     * @param id (int) The ID of the notification or group
     * @param userPendingIntent (PendingIntent) Intent that was set by customer
     * @param groupKey (String) The group key
     * @param threadKey (String) The thread key
     * @param plushExtras (PushExtras) The push extras object
     * @param isGroupPush (boolean) Whether or not the pending intent is for group push/summary notification
     * @return The pending intent
     */
    override fun createDismissIntent(context: Context?, id: Int, groupKey: String?, threadKey: String?, plushExtras: PushExtras?, userPendingIntent: PendingIntent?, isGroupPush: Boolean): PendingIntent {
        // Unlike the content intent, this carries no chosen_deeplink, silent or pn_ui_element
        // extras.
        val deleteIntent = Intent(context, CoreReceiver::class.java)
        deleteIntent.action = "com.solrarel.plush.action.CORE_PUSH_DISMISSED"
        deleteIntent.addCategory(UUID.randomUUID().toString())
        deleteIntent
                .putExtra("pn_id", id)
                .putExtra("pn_group", groupKey)
                .putExtra("pn_thread", threadKey)
        if (plushExtras != null) {
            deleteIntent.putExtras(plushExtras.pushBundle)
            deleteIntent.putExtra("pn_dismissible", plushExtras.isDismissible())
        }
        if (userPendingIntent != null) {
            deleteIntent.putExtra("com.solrarel.plush.extra.USER_NOTIFICATION_INTENT", userPendingIntent)
        }
        if (isGroupPush) {
            deleteIntent.putExtra("pn_is_group", true)
            deleteIntent.putExtra("pn_dismissible", true)
        }
        // The request code is the notification id. The random category still keeps each intent
        // separate.
        return PendingIntent.getBroadcast(context, id, deleteIntent, PendingIntent.FLAG_CANCEL_CURRENT or
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else 0)
    }
}
