/*
 * Runs loadData off the main thread and turns any thrown Exception into a typed error result from
 * createErrorResult, so the caller receives a result instead of a crash.
 */
package app.loader.api

import android.content.Context
import androidx.loader.content.AsyncTaskLoader
import pl.norravia.base.data.BaseError
import pl.norravia.base.data.ResponseMarker

abstract class ApiLoader<T : ResponseMarker> @JvmOverloads constructor(context: Context) : AsyncTaskLoader<T>(context) {

    @Throws(Exception::class)
    abstract fun loadData(): T

    protected abstract fun createErrorResult(error: BaseError): T

    override fun loadInBackground(): T? {
        try {
            return loadData()
        } catch (throwable: Exception) {
            return createErrorResult(BaseError(throwable))
        }

    }

    override fun onStartLoading() {
        // Nothing is cached here, so each start runs a fresh load.
        forceLoad()
    }
}
