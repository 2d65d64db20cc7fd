/*
 * Reports the dismissal of a push notification as a "pushDis" analytics event, using the
 * Notification parcelled into the intent's "notification" extra.
 */
package pl.velvolin.fcm

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.norravia.common.util.Tracker
import org.koin.java.KoinJavaComponent
import pl.velvolin.data.Notification

class NotificationCancelReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent) {
        if (!intent.hasExtra("notification")) return

        // hasExtra only proves that the key exists, so a null value stored under it still throws
        // here.
        val notification = intent.getParcelableExtra<Notification>("notification")
            ?: throw IllegalArgumentException("Required value was null.")
        analytics.trackEvent("pushDis",
            "push_id" to notification.pushType,
            "conversation_id" to notification.data.headerId)
    }

    /**
     * Resolved lazily from Koin when the first event is sent.
     */
    private val analytics: Tracker by KoinJavaComponent.inject(Tracker::class.java)

    companion object
}
