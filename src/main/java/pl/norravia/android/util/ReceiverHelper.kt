/*
 * Same action-filtering receiver wrapper as LocalReceiverHelper, but registered directly on the
 * given Context, so it receives broadcasts from outside the app that match its actions.
 */
package pl.norravia.android.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

abstract class ReceiverHelper(firstAction: String, vararg actions: String) {

    private val actions: MutableList<String> = ArrayList()

    private val mReceiver: BroadcastReceiver

    init {
        this.actions.add(firstAction)
        this.actions.addAll(listOf(*actions))

        this.mReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent?) {
                // Null intents or actions, and actions not in the list, are dropped.
                intent?.action?.let { action ->
                    if (this@ReceiverHelper.actions.contains(action)) {
                        handleIntent(context, intent)
                    }
                }
            }
        }
    }

    /**
     * Must get the Context instance that registered; otherwise the IllegalArgumentException is
     * swallowed and the receiver stays registered.
     */
    fun unregister(context: Context) {
        try {
            context.unregisterReceiver(mReceiver)
        } catch (ignore: Exception) {
        }

    }

    fun register(context: Context) {
        val filter = IntentFilter()
        for (action in actions) {
            filter.addAction(action)
        }
        try {
            context.registerReceiver(mReceiver, filter)
        } catch (ignore: Exception) {
        }

    }

    abstract fun handleIntent(context: Context, intent: Intent)

}
