/*
 * Runs a lambda later: each call makes a new Handler that sends itself an empty message, at once
 * or after a delay, and invokes the lambda when that message arrives. Handler() binds to the
 * calling thread's Looper, so the lambda runs on that thread.
 */
package pl.velvolin.features.safedeal.utils

import android.os.Handler
import android.os.Message

object PostponeHelper {
    @JvmStatic
    fun postNow(postponed: () -> Unit) {
        PostponedHandler(postponed = postponed)
            .apply { sendEmptyMessage(EXECUTE_POSTPONED_ACTION) }
    }

    @JvmStatic
    fun postDelayed(postponed: () -> Unit, delayInSec: Int) {
        PostponedHandler(postponed = postponed)
            .apply { sendEmptyMessageDelayed(EXECUTE_POSTPONED_ACTION, (delayInSec * 1000).toLong()) }
    }

    private const val EXECUTE_POSTPONED_ACTION = 1
    private class PostponedHandler(
        private val postponed: () -> Unit
    ) : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == EXECUTE_POSTPONED_ACTION) {
                postponed()
            }
        }
    }
}
