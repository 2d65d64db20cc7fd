/*
 * Runs the same two-loader paging flow as the URL-based fragment, but names the next page by an
 * integer carried in the loader Bundle. startLoading and loadNextPage share one callbacks object.
 * It forwards results and errors, destroys the finished loader so its id can run again, and then
 * signals onLoadFinished. The ids are fixed at 0 and 1, and there is no stop call.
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

abstract class PagedRecyclerFragment<T : Any>(
    context: Context,
    provider: TabStateProvider,
    private val mCallback: LoadCallback<T>
) : ContextLoaderFragmentBase(context, provider),
    PagedLoadController {

    private var loaderCallbacks = object : BaseLoaderCallbacks<T>() {
        override fun deliverResult(result: T, isInitial: Boolean) {
            mCallback.onDataLoaded(result, isInitial)
        }

        override fun deliverError(e: Exception, isInitial: Boolean) {
            mCallback.onLoadError(e, isInitial)
        }

        override fun onLoadCompleted(loader: Loader<LoadResult<T>>, data: LoadResult<T>, isInitial: Boolean) {
            super.onLoadCompleted(loader, data, isInitial)
            // initLoader on a live id reuses that loader and ignores a new page number, so
            // destroying it here lets the next loadNextPage really load.
            val manager = loaderManager
            if (manager != null) {
                if (isInitial) {
                    manager.destroyLoader(getInitialLoaderId())
                } else {
                    manager.destroyLoader(getNextLoaderId())
                }
            }
            mCallback.onLoadFinished(isInitial)
        }

        override fun createLoader(id: Int, args: Bundle?): BaseLoader<T> {
            // Only next-page requests carry NEXT_PAGE_KEY, so a null Bundle means the first page.
            if (args != null && args.containsKey(NEXT_PAGE_KEY)) {
                mCallback.setLoading(false)
                return createNextLoader(this@PagedRecyclerFragment.context, args.getInt(NEXT_PAGE_KEY))
            } else {
                mCallback.setLoading(true)
                return this@PagedRecyclerFragment.createLoader(this@PagedRecyclerFragment.context)
            }
        }
    }

    override fun startLoading() {
        loaderManager?.initLoader(getInitialLoaderId(), null, loaderCallbacks)
    }

    /**
     * e.g. loadNextPage(3) stores 3 under NEXT_PAGE_KEY, and createLoader later passes that 3 to
     * createNextLoader.
     */
    override fun loadNextPage(nextPage: Int) {
        val args = Bundle().apply {
            putInt(NEXT_PAGE_KEY, nextPage)
        }
        loaderManager?.initLoader(getNextLoaderId(), args, loaderCallbacks)
    }

    private fun getInitialLoaderId() = 0

    private fun getNextLoaderId() = 1

    abstract fun createLoader(context: Context): BaseLoader<T>

    abstract fun createNextLoader(context: Context, nextPage: Int): BaseLoader<T>

    companion object {
        private const val NEXT_PAGE_KEY = "next_page_value"
    }
}
