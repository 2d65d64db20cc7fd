/*
 * Adapts LoaderManager callbacks to loaders that report whether their result came from cache.
 * onLoadFinished splits each LoadResult into deliverError or deliverResult and passes the loader's
 * isFromCache flag to either one, then always calls onLoadCompleted.
 */
package pl.velvolin.logic.loaders.base

import android.os.Bundle
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import app.result.model.LoadResult

/**
 * Base loader callbacks, that works with cache
 */
abstract class BaseLoaderCallbacks<T : Any> : LoaderManager.LoaderCallbacks<LoadResult<T>> {

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<LoadResult<T>> {
        return createLoader(id, args)
    }

    abstract fun createLoader(id: Int, args: Bundle?): BaseLoader<T>

    abstract fun deliverResult(value: T, fromCache: Boolean)
    abstract fun deliverError(err: Exception, fromCache: Boolean)

    open fun onLoadCompleted(loader: Loader<LoadResult<T>>, data: LoadResult<T>, fromCache: Boolean) {
        
    }

    override fun onLoadFinished(loader: Loader<LoadResult<T>>, data: LoadResult<T>) {
        // The cast holds because onCreateLoader only returns loaders made by createLoader, which
        // are typed BaseLoader.
        val realLoader = loader as BaseLoader<T>
        val exception = data.error
        if (exception != null) {
            deliverError(exception, realLoader.isFromCache())
        } else {
            // A result with neither an error nor a value delivers nothing, but onLoadCompleted
            // still runs.
            data.value?.let { value -> deliverResult(value, realLoader.isFromCache()) }
        }
        onLoadCompleted(loader, data, realLoader.isFromCache())
    }

    override fun onLoaderReset(loader: Loader<LoadResult<T>>) {
        // noop
    }
}
