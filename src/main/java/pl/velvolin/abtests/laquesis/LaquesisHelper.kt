/*
 * Suspends callers until Laquesis reports ready by parking each waiting coroutine on a one-shot
 * callback in a shared listener list, which notifyListeners fires. Each wait is capped at five
 * seconds; a timeout is sent to the crash logger and sets a flag so later waits return at once.
 * The list also keeps a permanent callback added at construction, so every notify runs it
 * alongside any pending waiters.
 */
package pl.velvolin.abtests.laquesis

import com.norravia.common.util.CrashLogger
import com.syletia.chat.utils.ChatHelpers
import com.syletia.laquesis.main.Laquesis
import kotlin.coroutines.resume
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout

class LaquesisHelper(private val bugTracker: CrashLogger) {

    // Once a wait has timed out, later waits no longer block
    @Volatile
    private var timedOut = false

    private val listeners: MutableList<() -> Unit> = mutableListOf()

    init {
        listeners += { ChatHelpers.initialize() }
    }

    fun getListeners() = listeners

    fun notifyListeners() {
        // Iterates a copy because each waiter's callback removes itself mid-loop; looping over the
        // live list would throw ConcurrentModificationException.
        listeners.toList().forEach { it.invoke() }
    }

    private suspend fun waitForeverUntilReady() {
        suspendCancellableCoroutine<Unit> { cont ->
            lateinit var listener: () -> Unit
            listener = {
                getListeners().remove(listener)
                cont.resume(Unit)
            }
            getListeners().add(listener)
            // On cancellation, such as the timeout, the callback is removed so it doesn't linger
            // in the list.
            cont.invokeOnCancellation { getListeners().remove(listener) }
        }
    }

    suspend fun waitUntilReadyOrTimeoutUnlessStuck() {
        if (Laquesis.isReady() || timedOut) return
        try {
            withTimeout(5_000L) { waitForeverUntilReady() }
        } catch (e: TimeoutCancellationException) {
            timedOut = true
            bugTracker.recordException(LaquesisTimeoutException(e))
        }
    }

    private class LaquesisTimeoutException(cause: Throwable) :
            Exception("Laquesis.isReady timeout", cause)

    companion object
}
