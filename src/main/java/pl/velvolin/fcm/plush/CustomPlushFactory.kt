/*
 * Turns an incoming push bundle into an Android notification, or into none. buildNotification
 * parses the "message" entry as a lenient JSON Notification and goes on only for type "url".
 * createNotification then picks what a tap opens: the external URL, a back stack of the messages
 * tab plus the conversation, or a deep link. In the chat cases it also clears the message database
 * and reconnects chat, or broadcasts the new message in-process. The notification is dropped when
 * its conversation is already on screen, and its delete intent hands the parsed Notification to a
 * cancel receiver.
 */
package pl.velvolin.fcm.plush

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle

import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat

import app.push.NotificationBuilder

import com.solrarel.plush.model.PushExtras
import com.norravia.common.util.CrashLogger
import com.norravia.common.util.Tracker
import com.norravia.common.util.UrlIntents
import com.syletia.chat.database.ClearMessagesDatabaseWorker
import com.syletia.chat.utils.ChatHelpers
import com.sirmamobile.prodavalnik.R

import kotlinx.serialization.json.Json

import pl.norravia.interfaces.InstanceHolder
import pl.velvolin.activities.DeepLinkingActivity
import pl.velvolin.data.Notification
import pl.velvolin.fcm.NotificationCancelReceiver
import pl.velvolin.helpers.Log
import pl.velvolin.routing.intentForBottomNavigationActivity

import androidx.localbroadcastmanager.content.LocalBroadcastManager

class CustomPlushFactory(
    context: Context,
    private val tracker: Tracker,
    private val bugTracker: CrashLogger
) : NotificationBuilder(context), InstanceHolder {

    /**
     * Returns null when the key is absent, its value is null or decoding throws; parse errors are
     * logged at debug level and never rethrown.
     */
    private fun extractMessageNotification(bundle: Bundle): Notification? {
        if (bundle.containsKey(KEY_MESSAGE)) {
            return try {
                val json = Json {
                    isLenient = true
                    ignoreUnknownKeys = true
                }
                bundle.getString(KEY_MESSAGE)?.let {
                    json.decodeFromString(Notification.serializer(), it)
                }
            } catch (e: Exception) {
                Log.debugWithThrowable(
                    CustomPlushFactory::class.java.simpleName,
                    e.toString(),
                    e
                )
                null
            }
        }
        return null
    }

    private fun createDeepLinkPendingIntent(notification: Notification): PendingIntent {
        val intent = Intent(context, DeepLinkingActivity::class.java)
        intent.action = Intent.ACTION_VIEW
        intent.putExtra("source_push_notification", true)
        intent.data = Uri.parse(notification.data.url)
        intent.putExtra(KEY_NOTIFICATION, notification)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // FLAG_IMMUTABLE is added only on API 23 and up, where the flag exists.
        return PendingIntent.getActivity(
            context,
            0,
            intent,
            PendingIntent.FLAG_ONE_SHOT or if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else 0
        )
    }

    private fun createCancelPendingIntent(notification: Notification): PendingIntent {
        val intent = Intent(context, NotificationCancelReceiver::class.java)
        intent.putExtra(KEY_NOTIFICATION, notification)
        // The request code is the notification id, so each notification gets its own delete
        // PendingIntent. Because no update flag is passed, a second notification with the same id
        // reuses the first one's extras.
        return PendingIntent.getBroadcast(
            context,
            getNotificationId(notification),
            intent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else 0
        )
    }

    /**
     * A numeric id such as "42" gives 42. A non-numeric or out-of-range id falls back to the low
     * 28 bits of the current time, which is always between 0 and 268435455.
     */
    private fun getNotificationId(notification: Notification): Int {
        return try {
            notification.data.id.toInt()
        } catch (e: NumberFormatException) {
            (System.currentTimeMillis() and 0xfffffff).toInt()
        }
    }

    private fun createNotificationBuilder(notification: Notification): NotificationCompat.Builder {
        val defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val builder = createBuilder()
        builder.setSmallIcon(R.drawable.sys_icon)
        // A priority of 1 and the category "msg" match NotificationCompat.PRIORITY_HIGH and
        // CATEGORY_MESSAGE.
        builder.setPriority(1)
        builder.setCategory("msg")
        builder.setColor(ContextCompat.getColor(context, R.color.olx_charcoal))
        builder.setSound(defaultSound)
        builder.setAutoCancel(true)
        // Dismissing the notification sends the parsed Notification to NotificationCancelReceiver.
        builder.setDeleteIntent(createCancelPendingIntent(notification))
        return builder
    }

    /**
     * LocalBroadcastManager reaches only receivers registered in this process.
     */
    private fun sendConversationBroadcast(conversationId: String, notificationId: Int) {
        val conversationIntent = Intent()
        conversationIntent.action = "pl.tablica.android.new_message"
        conversationIntent.putExtra("conversation_id", conversationId)
        conversationIntent.putExtra("notification_id", notificationId)
        LocalBroadcastManager.getInstance(context).sendBroadcast(conversationIntent)
    }

    private fun createNotification(notification: Notification, notificationId: Int): android.app.Notification? {
        val text = notification.alert
        val data = notification.data
        val stackBuilder = TaskStackBuilder.create(context)
        val externalUrl = data.externalUrl
        val headerId = data.headerId
        val lastAnswerId = data.lastAnswerId
        // An external URL takes priority, and that branch skips all chat side effects below.
        val pendingIntent: PendingIntent? = if (externalUrl == null) {
            // A non-null ad id and header id give a two-entry stack, so Back from the conversation
            // lands on the messages tab.
            val contentIntent = if (data.adId != null && headerId != null) {
                val intent = intentForBottomNavigationActivity(context)
                intent.putExtra("fragment_to_show", R.id.messages)
                stackBuilder.addNextIntent(intent)
                stackBuilder.addNextIntent(
                    ChatHelpers.createConversationIntent(
                        context,
                        data.adId,
                        headerId,
                        notification.pushType
                    )
                )
                // For example, "123" gives 123 and "4294967297" truncates to 1. A non-numeric
                // header id, or one beyond the Long range, gives 0.
                val requestCode = try {
                    headerId.toLong().toInt()
                } catch (e: Exception) {
                    Log.debugWithThrowable(
                        CustomPlushFactory::class.java.simpleName,
                        e.toString(),
                        e
                    )
                    0
                }
                // FLAG_UPDATE_CURRENT lets a newer push with the same request code replace the
                // extras of the earlier PendingIntent.
                stackBuilder.getPendingIntent(requestCode, PendingIntent.FLAG_UPDATE_CURRENT)
            } else {
                createDeepLinkPendingIntent(notification)
            }
            // This runs for both the conversation and the deep-link target. Missing ids or a
            // disconnected chat clear the database and connect chat when it is disabled; otherwise
            // the header id is broadcast as the conversation id.
            if (headerId.isNullOrEmpty() || lastAnswerId.isNullOrEmpty() || !ChatHelpers.isConnected) {
                ClearMessagesDatabaseWorker.clearDatabase()
                if (!ChatHelpers.isEnabled) {
                    ChatHelpers.connect(context)
                }
            } else {
                sendConversationBroadcast(headerId, notificationId)
            }
            contentIntent
        } else {
            val intent = UrlIntents.createUrlIntent(externalUrl)
            PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT or
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else 0)
        }
        // The stack builder can return null, and then no notification is built.
        return if (pendingIntent != null) {
            val builder = createNotificationBuilder(notification)
            val bigTextStyle = NotificationCompat.BigTextStyle()
            bigTextStyle.bigText(text)
            builder.setStyle(bigTextStyle)
            builder.setContentTitle(context.getString(com.syletia.laquesis.data.R.string.app_name))
            builder.setContentText(text)
            builder.setContentIntent(pendingIntent)
            // This check runs after the broadcast above, so an open conversation still gets the
            // broadcast even though no notification is shown.
            if (!headerId.isNullOrEmpty() && !lastAnswerId.isNullOrEmpty()) {
                val conversationIdOnScreen = ChatHelpers.conversationIdOnScreen
                // No notification when the chat's current id matches this conversation
                if (conversationIdOnScreen != null && conversationIdOnScreen == headerId) {
                    return null
                }
            }
            builder.build()
        } else {
            null
        }
    }

    /**
     * Only checks that the key is present; it does not check whether the value parses.
     */
    override fun hasText(pushExtras: PushExtras): Boolean {
        return pushExtras.pushBundle.containsKey(KEY_MESSAGE)
    }

    override fun buildNotification(pushExtras: PushExtras, notificationId: Int): android.app.Notification? {
        val notification = extractMessageNotification(pushExtras.pushBundle)
        // The safe call sends both a failed parse (null) and any type other than "url" to the else
        // branch.
        if (notification?.type == TYPE_URL) {
            // The event is tracked before building, so it is recorded even when createNotification
            // returns null.
            tracker.trackEventPairs(
                "pushRcv",
                "push_id" to notification.pushType,
                "conversation_id" to notification.data.headerId
            )
            return createNotification(notification, notificationId)
        } else {
            bugTracker.log("Notification intent without Extras")
            return null
        }
    }

    companion object {
        private const val KEY_MESSAGE = "message"
        private const val KEY_NOTIFICATION = "notification"
        private const val TYPE_URL = "url"
    }
}
