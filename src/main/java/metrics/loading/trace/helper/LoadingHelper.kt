package metrics.loading.trace.helper

import android.os.SystemClock
import android.util.Log

/**
 * Measures how long a screen named [name] takes to load: from [start] to [stop]. The duration is
 * written to the log; a second [start] while running is ignored.
 */
class LoadingHelper(private val name: String) {

    private var startedAt: Long = NOT_RUNNING

    fun isRunning(): Boolean = startedAt != NOT_RUNNING

    fun start() {
        if (!isRunning()) {
            startedAt = SystemClock.elapsedRealtime()
        }
    }

    fun stop() {
        if (isRunning()) {
            Log.d(TAG, "$name loaded in ${SystemClock.elapsedRealtime() - startedAt} ms")
            startedAt = NOT_RUNNING
        }
    }

    private companion object {
        const val TAG = "LoadingHelper"
        const val NOT_RUNNING = -1L
    }
}
