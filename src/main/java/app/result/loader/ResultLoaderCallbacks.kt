/*
 * Adapts LoaderManager callbacks to LoadResult: subclasses supply the loader through createLoader
 * and get either onFailure or onValue, then onDataDelivered for every delivered result.
 */
package app.result.loader

import android.os.Bundle
import androidx.loader.content.Loader
import androidx.loader.app.LoaderManager
import app.result.model.LoadResult

abstract class ResultLoaderCallbacks<T> : LoaderManager.LoaderCallbacks<LoadResult<T>> {

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<LoadResult<T>> {
        return createLoader(id, args)
    }

    /**
     * If the error is set, onValue is skipped even when a value exists; if both are null, only
     * onDataDelivered runs.
     */
    override fun onLoadFinished(loader: Loader<LoadResult<T>>, data: LoadResult<T>) {
        val error : Exception? = data.error
        if (error != null){
            onFailure(error)
        } else {
            val value = data.value
            if (value != null){
                onValue(value)
            }
        }
        onDataDelivered(data)
    }

    abstract fun onValue(value : T)

    abstract fun onFailure(error : Exception)

    open fun onDataDelivered(data: LoadResult<T>){

    }

    abstract fun createLoader(id : Int, args: Bundle?) : Loader<LoadResult<T>>

    override fun onLoaderReset(loader: Loader<LoadResult<T>>) {

    }
}
