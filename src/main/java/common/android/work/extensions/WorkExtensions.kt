package common.android.work.extensions

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

/**
 * Runs [workerClass] once, as soon as WorkManager can.
 */
fun Context.enqueueOneTimeWork(workerClass: Class<out ListenableWorker>) {
    WorkManager.getInstance(this).enqueue(OneTimeWorkRequest.from(workerClass))
}
