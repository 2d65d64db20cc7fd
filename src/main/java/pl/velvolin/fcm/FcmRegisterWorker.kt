/*
 * Background work that binds the current push token through BindPushTokenUseCase and then stores
 * it in UserManager. doWork reads the token from Plush and reports success without binding when
 * there is none. Otherwise it runs the use case on the injected dispatcher and turns an error
 * result into a thrown exception, so one catch block records it and reports failure. The three
 * companion entry points all enqueue the same one-time work.
 */
package pl.velvolin.fcm

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.norravia.common.coroutines.DispatcherProvider
import com.norravia.common.util.CrashLogger
import app.plush.Plush
import common.android.work.extensions.enqueueOneTimeWork
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import pl.norravia.push.bindtoken.BindPushTokenUseCase
import pl.velvolin.helpers.Log
import pl.velvolin.helpers.SourceLogger
import pl.velvolin.logic.UserManager

internal class FcmRegisterWorker(context: Context, workerParams: WorkerParameters) : CoroutineWorker(context, workerParams), KoinComponent {

    private val crashLogger: CrashLogger by inject()
    private val dispatcherProvider: DispatcherProvider by inject()
    private val bindPushTokenUseCase: BindPushTokenUseCase by inject()

    override suspend fun doWork(): Result = coroutineScope {
        try {
            val fcmToken = Plush.getInstance().token ?: return@coroutineScope Result.success()

            val bound = withContext(dispatcherProvider.dispatcher()) { bindPushTokenUseCase.execute(fcmToken) }
            // The domain Result is fully qualified because the unqualified Result here resolves to
            // the worker's own result type.
            if (bound is pl.velvolin.domain.Result.Error) throw bound.exception

            Log.info("FCM", "FCM token: $fcmToken")
            UserManager.userToken = fcmToken
            Result.success()
        } catch (ex: Exception) {
            crashLogger.recordException(ex)
            SourceLogger.log("ERROR", "FCM ERROR", ex.message)
            Result.failure()
        }
    }

    companion object {

        fun schedule(context: Context) {
            context.enqueueOneTimeWork(FcmRegisterWorker::class.java)
        }

        fun register(context: Context) = schedule(context)

        fun enqueue(context: Context) = schedule(context)
    }
}
