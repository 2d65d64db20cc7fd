package pl.velvolin.helpers

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Runs work off the calling thread, one task after another on a background thread.
 */
object AsyncHandler {

    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    @JvmStatic
    fun runAsync(block: () -> Unit) {
        executor.execute(block)
    }
}
