package common.android.work.scheduling

import android.content.Context
import androidx.work.ListenableWorker
import common.android.work.extensions.enqueueOneTimeWork

/**
 * Schedules a worker that empties a local database.
 */
class DatabaseClearer(private val context: Context) {

    fun schedule(workerClass: Class<out ListenableWorker>) {
        context.enqueueOneTimeWork(workerClass)
    }
}
