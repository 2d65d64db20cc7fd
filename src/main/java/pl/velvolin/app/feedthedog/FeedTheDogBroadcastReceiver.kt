package pl.velvolin.app.feedthedog

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.norravia.common.util.ServiceLifecycle
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Receives the reminder alarm that FeedTheDogFragment schedules and posts the feed-the-dog
 * notification.
 */
class FeedTheDogBroadcastReceiver : BroadcastReceiver(), KoinComponent {

    private val serviceLifecycle: ServiceLifecycle by inject()

    override fun onReceive(context: Context, intent: Intent) {
        serviceLifecycle.onAttach(context)
    }
}
