package app.result.callback.async.task

import android.os.AsyncTask
import app.result.callback.listener.ResultListener

/**
 * Runs [performTask] off the main thread and reports to the listener (if any) on the main thread:
 * onSuccess with the result, or onError with the exception it threw, then onComplete. A cancelled
 * task reports nothing.
 */
abstract class ResultTask<P, Progress, R>(
    private val listener: ResultListener<R, Exception>?
) : AsyncTask<P, Progress, R>() {

    private var error: Exception? = null

    protected abstract fun performTask(): R

    override fun doInBackground(vararg params: P): R? = try {
        performTask()
    } catch (e: Exception) {
        error = e
        null
    }

    override fun onPostExecute(result: R?) {
        val failure = error
        if (failure == null) {
            @Suppress("UNCHECKED_CAST")
            listener?.onSuccess(result as R)
        } else {
            listener?.onError(failure)
        }
        listener?.onComplete()
    }
}
