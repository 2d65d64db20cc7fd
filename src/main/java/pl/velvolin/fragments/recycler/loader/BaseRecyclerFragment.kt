/*
 * Pages a list through two loaders on the fragment's loaderManager. startLoading runs the
 * first-page loader, and loadNextPage runs a second one keyed by a next-data URL. Both share one
 * callbacks object, which forwards results and errors to the LoadCallback, destroys the finished
 * loader so its id can be started again, and then calls onLoadFinished. Subclasses supply both
 * loaders and may override the ids.
 */
package pl.velvolin.fragments.recycler.loader

import android.content.Context
import android.os.Bundle
import androidx.loader.content.Loader
import app.result.model.LoadResult
import pl.velvolin.fragments.TabStateProvider
import pl.velvolin.fragments.myaccount.ContextLoaderFragmentBase
import pl.velvolin.logic.loaders.base.BaseLoader
import pl.velvolin.logic.loaders.base.BaseLoaderCallbacks

abstract class BaseRecyclerFragment<T : Any>(
    context: Context,
    provider: TabStateProvider,
    private val callback: LoadCallback<T>
) : ContextLoaderFragmentBase(context, provider),
    LoadController {

    private var loaderCallbacks = object : BaseLoaderCallbacks<T>() {
        override fun deliverResult(result: T, isInitial: Boolean) {
            callback.onDataLoaded(result, isInitial)
        }

        override fun deliverError(e: Exception, isInitial: Boolean) {
            callback.onLoadError(e, isInitial)
        }

        override fun onLoadCompleted(loader: Loader<LoadResult<T>>, data: LoadResult<T>, isInitial: Boolean) {
            super.onLoadCompleted(loader, data, isInitial)
            // Destroying is needed because initLoader reuses a live loader with the same id and
            // ignores new args; without it, a second loadNextPage would redeliver the old page.
            val manager = loaderManager
            if (manager != null) {
                if (isInitial) {
                    manager.destroyLoader(getInitialLoaderId())
                } else {
                    manager.destroyLoader(getNextLoaderId())
                }
            }
            callback.onLoadFinished(isInitial)
        }

        override fun createLoader(id: Int, args: Bundle?): BaseLoader<T> {
            // The URL key alone separates a next-page request from the first load; only the first
            // load sets the loading flag to true.
            if (args != null && args.containsKey(NEXT_DATA_URL_KEY)) {
                callback.setLoading(false)
                return createNextLoader(this@BaseRecyclerFragment.context, args.getString(NEXT_DATA_URL_KEY))
            } else {
                callback.setLoading(true)
                return this@BaseRecyclerFragment.createLoader(this@BaseRecyclerFragment.context)
            }
        }
    }

    override fun startLoading() {
        loaderManager?.initLoader(getInitialLoaderId(), null, loaderCallbacks)
    }

    override fun loadNextPage(nextUrl: String) {
        val args = Bundle().apply {
            putString(NEXT_DATA_URL_KEY, nextUrl)
        }
        loaderManager?.initLoader(getNextLoaderId(), args, loaderCallbacks)
    }

    override fun stopLoading() {
        stopLoaderById(getInitialLoaderId())
        stopLoaderById(getNextLoaderId())
    }

    private fun stopLoaderById(id: Int) {
        // getLoader gives null when no loader has that id, so stopping an idle loader does
        // nothing.
        loaderManager?.getLoader<Any>(id)?.stopLoading()
    }

    /**
     * The two ids must differ, or the next-page request would reuse the first-page loader.
     */
    protected open fun getInitialLoaderId() = 0

    protected open fun getNextLoaderId() = 1

    abstract fun createLoader(context: Context): BaseLoader<T>

    abstract fun createNextLoader(context: Context, nextDataUrl: String?): BaseLoader<T>

    companion object {
        private const val NEXT_DATA_URL_KEY = "nextDataUrl"
    }
}
