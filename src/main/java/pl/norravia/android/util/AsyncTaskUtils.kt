package pl.norravia.android.util

import android.os.AsyncTask
import java.util.concurrent.RejectedExecutionException

fun <T> executeParallel(task: AsyncTask<T, *, *>, vararg params: T) {
    try {
        // Runs on the shared pool, so tasks may run at the same time as each other.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, *params)
    } catch (ignored: RejectedExecutionException) {
        // the executor rejected the task; it is not run
    }
}

/**
 * The function above under the object name callers use.
 */
object AsyncTaskUtils {
    @JvmStatic
    fun <T> executeParallel(task: AsyncTask<T, *, *>, vararg params: T) =
        pl.norravia.android.util.executeParallel(task, *params)
}
