package metrics.loading.trace.helper

import android.os.SystemClock
import android.util.Log

/**
 * Times one named loading phase of a screen: start marks its beginning, stopLoading logs how long
 * it took. Stopping a trace that is not running does nothing.
 */
class LoadingHelper(private val name: String) {

    private var startTime = 0L
    private var running = false

    fun isRunning(): Boolean = running

    fun start() {
        startTime = SystemClock.elapsedRealtime()
        running = true
    }

    fun stopLoading() {
        if (!running) {
            return
        }
        running = false
        Log.d(TAG, "$name loaded in ${SystemClock.elapsedRealtime() - startTime} ms")
    }

    companion object {
        private const val TAG = "LoadingTrace"
    }
}
