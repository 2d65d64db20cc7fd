package app.result.async.callback.task

import android.os.AsyncTask
import app.result.callback.listener.ResultListener

/**
 * Runs [workInBackground] off the main thread and reports to the listener on the main thread:
 * onComplete, then onSuccess with the result or onError with the exception it threw. A cancelled
 * task reports nothing.
 */
abstract class BaseAsyncTask<P, Progress, R>(
    private val listener: ResultListener<R, Exception>
) : AsyncTask<P, Progress, R>() {

    private var error: Exception? = null

    protected abstract fun workInBackground(): R

    override fun doInBackground(vararg params: P): R? = try {
        workInBackground()
    } catch (e: Exception) {
        error = e
        null
    }

    override fun onPostExecute(result: R?) {
        val failure = error
        listener.onComplete()
        if (failure == null && result != null) {
            listener.onSuccess(result)
        } else {
            listener.onError(failure)
        }
    }
}
