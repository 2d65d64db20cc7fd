package pl.velvolin.features.safedeal.utils

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Tells the bottom navigation that the seller's pending orders changed. Its badge receiver finds
 * no unread-chat count in this broadcast, so it refetches all counters.
 */
object PendingOrdersHelper : KoinComponent {

    private const val BADGE_ACTION = "notification_badge_action"
    private const val EXTRA_PENDING_ORDERS = "notification_badge_extra_pending_orders"

    private val context: Context by inject()

    val instance: PendingOrdersHelper
        get() = this

    fun sendPendingOrdersBroadcast(pendingCount: Int) {
        LocalBroadcastManager.getInstance(context)
            .sendBroadcast(Intent(BADGE_ACTION).putExtra(EXTRA_PENDING_ORDERS, pendingCount))
    }
}
