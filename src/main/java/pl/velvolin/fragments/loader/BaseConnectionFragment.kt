/*
 * Runs one LoaderManager load and reports its stages to a ContentCallbacks target. initLoader
 * starts the loader under a fixed id. createLoader reports onLoadStarted and then asks the
 * subclass for the loader. A value goes to onLoaded and a failure to onLoadFailed. After delivery
 * the loader is destroyed and onLoadFinished follows. Subclasses provide onCreateLoader and may
 * replace loaderCallbacks.
 */
package pl.velvolin.fragments.loader

import android.content.Context
import android.os.Bundle
import androidx.loader.content.Loader
import app.result.loader.ResultLoaderCallbacks
import app.result.model.LoadResult
import pl.velvolin.fragments.TabStateProvider
import pl.velvolin.fragments.loader.callbacks.ContentCallbacks
import pl.velvolin.fragments.myaccount.ContextLoaderFragmentBase

abstract class BaseConnectionFragment<U, X : ContentCallbacks<U>>(context: Context, tabStateProvider: TabStateProvider, callbacks: ContentCallbacks<U>) : ContextLoaderFragmentBase(context, tabStateProvider) {
    private val callbacks: ContentCallbacks<U>

    init {
        this.callbacks = callbacks
    }

    /**
     * Returns the constructor's callbacks typed as X, so subclasses can call methods that only X
     * declares, such as those in AuthCallbacks.
     */
    fun getCallbacks(): X {
        return callbacks as X
    }

    abstract fun onCreateLoader(context: Context, id: Int, args: Bundle?): Loader<LoadResult<U>>
    protected open val loaderCallbacks: ResultLoaderCallbacks<U> = object : ResultLoaderCallbacks<U>() {
            public override fun onValue(value: U) {
                getCallbacks().onLoaded(value)
            }

            public override fun onFailure(e: Exception) {
                getCallbacks().onLoadFailed(e)
            }

            public override fun createLoader(id: Int, args: Bundle?): Loader<LoadResult<U>> {
                getCallbacks().onLoadStarted()
                return this@BaseConnectionFragment.onCreateLoader(context, id, args)
            }

            public override fun onDataDelivered(data: LoadResult<U>) {
                super.onDataDelivered(data)
                // Destroying the loader after delivery makes the next initLoader create a fresh
                // loader instead of handing back the cached result. If loaderManager is null, this
                // step is skipped.
                loaderManager?.destroyLoader(COMMON_LOADER_ID)
                getCallbacks().onLoadFinished()
            }
        }

    fun initLoader() {
        // If loaderManager is null, no load starts and no callbacks fire.
        loaderManager?.initLoader(COMMON_LOADER_ID, null, loaderCallbacks)
    }

    companion object {
        private const val COMMON_LOADER_ID = 888
    }
}
