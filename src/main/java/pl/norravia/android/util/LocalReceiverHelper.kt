/*
 * Wraps one BroadcastReceiver registered with LocalBroadcastManager for a fixed set of actions,
 * forwarding matching intents to the subclass's handleIntent. register and unregister swallow any
 * exception, so a failure in either goes unreported.
 */
package pl.norravia.android.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager

abstract class LocalReceiverHelper(firstAction: String, vararg actions: String) {

    private val actions: MutableList<String> = ArrayList()

    private val mReceiver: BroadcastReceiver

    init {
        // The first action is a separate parameter so every helper has at least one.
        this.actions.add(firstAction)
        this.actions.addAll(listOf(*actions))

        this.mReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent?) {
                if (intent != null) {
                    val action = intent.action
                    // Re-checks the action, so intents with a null or unlisted action never reach
                    // handleIntent.
                    if (action != null && this@LocalReceiverHelper.actions.contains(action)) {
                        handleIntent(context, intent)
                    }
                }
            }
        }
    }

    fun unregister(context: Context) {
        try {
            val manager = LocalBroadcastManager.getInstance(context)
            manager.unregisterReceiver(mReceiver)
        } catch (ignore: Exception) {
        }

    }

    fun register(context: Context) {
        val filter = IntentFilter()
        // The filter is rebuilt on every call from the stored list.
        for (action in actions) {
            filter.addAction(action)
        }
        try {
            val manager = LocalBroadcastManager.getInstance(context)
            manager.registerReceiver(mReceiver, filter)
        } catch (ignore: Exception) {
        }

    }

    abstract fun handleIntent(context: Context, intent: Intent)

}
