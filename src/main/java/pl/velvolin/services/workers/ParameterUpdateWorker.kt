/*
 * Runs ParameterHelper.updateParameters in the background through WorkManager. The companion's
 * enqueue schedules the worker as one-time work, and doWork reports success as soon as that update
 * call returns.
 */
package pl.velvolin.services.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import common.android.work.extensions.enqueueOneTimeWork
import pl.velvolin.logic.ParameterHelper

class ParameterUpdateWorker(
    private val appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        ParameterHelper.updateParameters(appContext)
        return Result.success()
    }

    companion object {
        fun enqueue(context: Context) {
            context.enqueueOneTimeWork(ParameterUpdateWorker::class.java)
        }
    }

}
