/*
 * Loads a list from the backend through an ApiLoader and feeds the results into the items and
 * adapter that FragmentWithLoader holds. loadData restarts a single loader. Its callbacks send an
 * error response to handleError and a success to onDataLoaded and appendData, and each of the
 * three callbacks ends in onLoadCompleted, which settles the view state.
 */
package pl.norravia.base.fragment

import android.content.Context
import android.os.Parcelable
import app.loader.api.ApiLoader
import app.loader.api.ApiLoaderCallbacks
import androidx.loader.app.LoaderManager
import pl.norravia.base.data.ListResponse
import pl.velvolin.data.openapi.MetadataModel

/**
 * Fragment which is able to show list of objects received from backend.
 */
abstract class DataListFragment<T : Parcelable, M : MetadataModel, B : ListResponse<T, M>> :
    FragmentWithLoader<T>() {

    override val isRefreshEnabled: Boolean = true

    override fun loadData() {
        val ctx = context ?: return
        if (!isAdded) {
            return
        }
        markRequestPending()
        val loaderManager = LoaderManager.getInstance(this)
        // Restarting under the fixed LOADER_ID replaces any earlier load with the same id instead
        // of running it alongside the new one.
        loaderManager.restartLoader(LOADER_ID, null, createLoaderCallbacks(loaderManager, ctx))
    }

    /**
     * Override this method to create a request for request data.
     */
    protected abstract fun createRequest(context: Context): ApiLoader<B>

    private fun createLoaderCallbacks(loaderManager: LoaderManager, ctx: Context): ApiLoaderCallbacks<B> {
        return ApiLoaderCallbacks(loaderManager,
            createRequest(ctx),
            object : ApiLoaderCallbacks.Callback<B> {
                // An invalid response may carry no error; the load then still completes, just
                // without any error view or toast.
                override fun onInvalid(data: B) {
                    val error = data.error
                    if (error != null) {
                        handleError(error)
                    }
                    onLoadCompleted()
                }

                override fun onSuccess(data: B) {
                    onDataLoaded(data)
                    onLoadCompleted()
                }

                override fun onDataInvalid() {
                    onLoadCompleted()
                }
            }
        )
    }

    /**
     * The emptiness check uses the stored items, so a successful response with no items still ends
     * in the empty state.
     */
    private fun onLoadCompleted() {
        finishRequest()
        if (isListEmpty) {
            showEmpty()
        }
    }

    protected open fun onDataLoaded(response: B) {
        response.items?.let { appendData(it) }
    }

    private fun appendData(newData: List<T>) {
        val data = items
        // A clear load, set by reload, replaces the stored items; otherwise, as for later pages,
        // the new items are appended.
        if (isClearLoad) {
            data.clear()
        }
        data.addAll(newData)
        adapter.setItems(newData, isClearLoad)
        onItemsReceived(newData, isClearLoad)
        finishRequest()
        // The flag is reset only once items arrive, so a response with null items leaves the next
        // load still clearing.
        isClearLoad = false
    }

    protected open fun onItemsReceived(newData: List<T>, isClearLoad: Boolean) {}

    companion object {
        private const val LOADER_ID = 11917
    }
}
