/*
 * Base fragment that holds loaded content of type T and saves it as a Parcelable so it survives
 * recreation. It acts as its connection's ContentCallbacks target and switches the loading, error
 * and content states in response. The connection is built in onActivityCreated, and loadContent
 * starts its loader. It is also the TabStateProvider, so loads run on this fragment's own
 * LoaderManager.
 */
package pl.velvolin.fragments.loader

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import app.result.model.LoadResult
import pl.velvolin.fragments.TabStateProvider
import pl.velvolin.fragments.TabbedBaseFragment
import pl.velvolin.fragments.loader.callbacks.ContentCallbacks

abstract class BaseContentFragment<T : Parcelable?, X : ContentCallbacks<T>> : TabbedBaseFragment(), ContentCallbacks<T>, TabStateProvider {
    protected var content: T? = null
        private set
    /**
     * Set in onActivityCreated; calling loadContent before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mConnection: BaseConnectionFragment<T, X>
    override fun onRestoreState(savedInstanceState: Bundle?) {
        super.onRestoreState(savedInstanceState)
        if (savedInstanceState != null) {
            // Brings back content saved under CONTENT_KEY; a null bundle leaves the current
            // content as it is.
            content = savedInstanceState.getParcelable(CONTENT_KEY)
        }
    }

    public override fun loadContent() {
        mConnection.initLoader()
    }

    open fun createConnection(): BaseConnectionFragment<T, X> {
        // getContext()!! throws if the fragment is not attached when the connection is built.
        return object : BaseConnectionFragment<T, X>(getContext()!!, this@BaseContentFragment, this@BaseContentFragment) {
            override fun onCreateLoader(context: Context, id: Int, args: Bundle?): Loader<LoadResult<T>> {
                return this@BaseContentFragment.createLoader(context, id, args)
            }
        }
    }

    abstract fun createLoader(context: Context, id: Int, args: Bundle?): Loader<LoadResult<T>>
    /**
     * data may be null and is stored as given. It is assigned before setupTabsContent, so the tabs
     * are built from the new content.
     */
    public override fun onLoaded(data: T?) {
        hideProgress()
        errorVisible = false
        content = data
        setupTabsContent()
        showContent()
    }

    /**
     * Clears every state flag and the content before reloadData, so nothing from the previous load
     * is shown while the new one runs.
     */
    fun resetContent() {
        errorVisible = false
        loadingVisible = false
        emptyVisible = false
        content = null
        resetTabs()
        reloadData()
    }

    public override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Built before super runs, because loadContent needs mConnection; this keeps it ready if
        // super's handling leads to a load.
        mConnection = createConnection()
        super.onActivityCreated(savedInstanceState)
    }

    public override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(CONTENT_KEY, content)
    }

    public override fun onLoadFinished() {
        loadingVisible = false
    }

    public override fun onLoadStarted() {
        loadingVisible = true
    }

    public override fun getTabState(): LoaderManager {
        // Loaders are scoped to this fragment, not to its activity.
        return LoaderManager.getInstance(this)
    }

    /**
     * Content from an earlier load is kept; only the error state is shown.
     */
    public override fun onLoadFailed(exception: Exception) {
        hideProgress()
        errorVisible = true
        showErrorMessage()
    }

    companion object {
        private const val CONTENT_KEY = "fragment_content"
    }
}
