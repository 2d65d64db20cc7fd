/*
 * Runs loadValue off the main thread and wraps either its value or any thrown Exception in a
 * LoadResult.
 */
package app.result.loader

import android.content.Context
import androidx.loader.content.AsyncTaskLoader
import app.result.model.LoadResult

abstract class ResultLoader<T>(context : Context) : AsyncTaskLoader<LoadResult<T>>(context) {

    /**
     * Loads anew on every start; no earlier result is reused.
     */
    override fun onStartLoading() {
        forceLoad()
    }

    override fun loadInBackground(): LoadResult<T>{
        return try {
            LoadResult(loadValue())
        } catch (e : Exception){
            LoadResult(e)
        }
    }

    @Throws(Exception::class)
    abstract fun loadValue() : T
}
