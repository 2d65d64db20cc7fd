/*
 * Creates the notification channels and builds two notifications: a silent foreground notice for
 * services and a one-shot notification that opens a user's ads list. Channels are created once, in
 * the constructor, so they exist before either notification is posted. The second channel is
 * created only when the preferences report it enabled. The injected debug flag changes only the
 * foreground notice's title.
 */
package pl.velvolin.notifications

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import app.startup.prefs.AppPreferences
import com.norravia.common.util.CrashLogger
import com.norravia.common.util.ServiceLifecycle
import com.sirmamobile.prodavalnik.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named
import pl.velvolin.app.userads.activity.UserAdsActivity

class NotificationHelperImpl constructor(
        private val context: Context,
        private val bugTracker: CrashLogger,
        private val configurationPreference: AppPreferences
) : ServiceLifecycle, KoinComponent {
    private val contextLazy: Lazy<Context> = inject()
    /**
     * Resolved through Koin under the "debug" qualifier on first read.
     */
    private val debugEnabledLazy: Lazy<Boolean> = inject(named("debug"))

    private val isDebugEnabled: Boolean get() = debugEnabledLazy.value

    companion object {
        private const val CHANNEL_ID_SERVICES = "olx_channel_services"
        private const val CHANNEL_ID_FEED_THE_DOG = "olx_feed_the_dog"
        /**
         * A fixed id, so each new post of this notification replaces the last one instead of
         * stacking.
         */
        private const val FEED_THE_DOG_NOTIF_ID = 25345
    }

    init {
        // Notification channels exist only from API 26; below that, the builders' channel ids are
        // ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
            // A missing manager skips channel creation silently rather than failing construction.
            if (notificationManager != null) {
                val serviceChannel = NotificationChannel(CHANNEL_ID_SERVICES,
                                                          context.getString(R.string.notification_channel_services),
                                                          NotificationManager.IMPORTANCE_LOW)
                // Together with low importance, this keeps the ongoing service notice free of
                // sound and vibration.
                serviceChannel.enableVibration(false)
                notificationManager.createNotificationChannel(serviceChannel)

                if (configurationPreference.hasFeedTheDogs()) {
                    val feedTheDogChannel = NotificationChannel(CHANNEL_ID_FEED_THE_DOG,
                                                                context.getString(R.string.dogs_feed_the_dog),
                                                                NotificationManager.IMPORTANCE_DEFAULT)
                    notificationManager.createNotificationChannel(feedTheDogChannel)
                }
            }
        }
    }

    /**
     * Posts a notification that opens the ads screen for the user id stored in preferences.
     */
    override fun onAttach(context: Context) {
        val intent = Intent(context, UserAdsActivity::class.java)
        intent.putExtra("userId", configurationPreference.getFeedTheDogsUserId())
        // NEW_TASK lets the activity start from a non-activity context; CLEAR_TOP reuses an
        // existing instance by clearing activities above it.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        // FLAG_ONE_SHOT lets the pending intent fire only once; FLAG_IMMUTABLE exists only from
        // API 23, hence the version check.
        val pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT or
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else 0)

        val builder = NotificationCompat.Builder(context, CHANNEL_ID_FEED_THE_DOG)
        builder.setSmallIcon(R.drawable.sys_icon)
        builder.setContentTitle(context.getString(R.string.dogs_feed_the_dog))
        builder.setContentText(context.getString(R.string.feed_the_dog_push_body))
        // Tapping the notification also dismisses it.
        builder.setAutoCancel(true)
        builder.setContentIntent(pendingIntent)

        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                .notify(FEED_THE_DOG_NOTIF_ID, builder.build())
    }

    override fun onServiceCreated(service: Service) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A NullPointerException from startForeground is recorded and swallowed, so the
            // service keeps running without a foreground notice.
            try {
                service.startForeground(1, createForegroundNotification(service))
            } catch (e: NullPointerException) {
                bugTracker.recordException(e)
            }

        }
    }

    fun createForegroundNotification(context: Context): Notification {
        val notificationBuilder = NotificationCompat.Builder(context, CHANNEL_ID_SERVICES)
        notificationBuilder.setSmallIcon(R.drawable.sys_icon)
        // With debug on, the title names the context's class so each service's notice can be told
        // apart; otherwise it stays blank.
        notificationBuilder.setContentTitle(if (isDebugEnabled) context.javaClass.simpleName else "")
        notificationBuilder.setContentText("")
        // A zero maximum with indeterminate set shows an endless progress bar rather than a
        // measured one.
        notificationBuilder.setProgress(0, 0, true)

        return notificationBuilder.build()
    }
}
