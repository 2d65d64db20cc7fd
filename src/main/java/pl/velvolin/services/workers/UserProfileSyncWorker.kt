/*
 * Fetches only the user profile on a blocking worker and, when the result is a success, passes it
 * to UserNameManager. Any other result type still counts as success; only a thrown exception makes
 * the work fail.
 */
package pl.velvolin.services.workers

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.norravia.common.network.Result2
import common.android.work.extensions.enqueueOneTimeWork
import pl.velvolin.helpers.managers.UserNameManager
import pl.velvolin.logic.auth.ServiceLocator

class UserProfileSyncWorker(
    context: Context,
    workerParams: WorkerParameters,
) : Worker(context, workerParams) {

    override fun doWork(): Result {
        return try {
            val profile = ServiceLocator.getRestApiClient().getMyUserProfile()
            if (profile is Result2.Success) {
                UserNameManager.updateProfile(profile.value)
            }
            Result.success()
        } catch (e: Exception) {
            Result.failure()
        }
    }

    companion object {
        fun enqueue(context: Context) {
            context.enqueueOneTimeWork(UserProfileSyncWorker::class.java)
        }
    }
}
