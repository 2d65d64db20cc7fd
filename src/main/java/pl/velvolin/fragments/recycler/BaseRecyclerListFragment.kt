/*
 * Shows a paged list of Parcelable items in a RecyclerView and leaves the fetching to subclasses
 * through loadInitialData and loadPage. Subclasses report results back through onDataLoaded or
 * onDataLoadError, which update the shared items list, the reported total row count and the next
 * page URL, then pick the adapter's loading state and the empty, error or progress views. onCreate
 * restores that state from the Bundle that onSaveInstanceState writes. onActivityCreated must run
 * after createContentView has inflated mainList: it installs the layout manager and scroll
 * listener before the adapter, then starts a refresh or resumes an interrupted load. Scrolling
 * near the end asks for the next page while the total exceeds the loaded items.
 */
package pl.velvolin.fragments.recycler

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.recycler.adapter.loadable.LoadableListAdapter
import app.recycler.adapter.loadable.OnRetryListener
import com.sirmamobile.prodavalnik.R
import pl.velvolin.fragments.BaseFragment
import pl.velvolin.fragments.recycler.layout.LayoutDetailsProvider
import pl.velvolin.fragments.recycler.layout.LayoutProviderFactory
import pl.velvolin.fragments.recycler.list.VisibleItemsListener
import pl.velvolin.fragments.recycler.list.VisibleItemsScrollListener

abstract class BaseRecyclerListFragment<T : Parcelable> : BaseFragment(),
    OnRetryListener {
    protected lateinit var mainList: RecyclerView
    protected lateinit var adapter: LoadableListAdapter<T>
    /**
     * Total reported by the last onDataLoaded call; more pages are requested only while it exceeds
     * items.size.
     */
    private var totalRows = 0
    /**
     * URL given to loadPage for the next page and for retries; it stays null until a response
     * supplies one.
     */
    private var nextDataUrl: String? = null
    protected lateinit var layoutManager: RecyclerView.LayoutManager
    /**
     * Set only in setupLayoutManager; while it is null, isNextPageNeeded returns false.
     */
    private var paginationHelper: LayoutDetailsProvider? = null

    /**
     * Replaced in onCreate by the restored list, so the adapter must be built afterwards, as
     * setupAdapter is.
     */
    protected var items = ArrayList<T>()
        private set
    private val scrollListener = ScrollCallback()


    abstract fun loadInitialData()

    abstract fun loadPage(nextUrl: String?)

    abstract fun createAdapter(
        context: Context,
        data: List<T>
    ): LoadableListAdapter<T>

    private fun clearItems() {
        items.clear()
    }

    private fun createDefaultLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(context)
    }

    private fun notifyAdapterChanged() {
        adapter.notifyDataSetChanged()
    }

    /**
     * Refreshes when forced or nothing is loaded yet, but never while a load is already running.
     */
    private fun shouldRefresh(force: Boolean): Boolean {
        return (force || items.isEmpty()) && !isLoading()
    }

    /**
     * Repeats the request that failed, using the stored nextDataUrl, and puts the adapter back
     * into loading state 1.
     */
    override fun onRetry() {
        adapter.setLoadingState(1)
        setLoading(true)
        loadPage(nextDataUrl)
    }


    /**
     * Goes through loadInitialData until an initial response has been accepted, and through
     * loadPage after that.
     */
    open fun loadNextPage() {
        if (!isInitialDataLoaded()) {
            setLoading(true)
            loadInitialData()
        } else {
            setLoading(true)
            loadPage(nextDataUrl)
        }
    }

    override fun createContentView(
        inflater: LayoutInflater,
        parent: ViewGroup,
        savedInstanceState: Bundle?
    ): View {
        mainList = inflater.inflate(R.layout.recycler_view, parent, false) as RecyclerView
        return mainList
    }

    override fun onLoadRequested() {
        refresh(true)
    }

    /**
     * Subclasses call this with initial true for the first page or a refresh, and false for later
     * pages.
     */
    fun onDataLoaded(
        responseData: Collection<T>?,
        nextUrl: String?,
        totalRows: Int,
        initial: Boolean
    ) {
        setLoading(false)
        if (initial) {
            setInitialDataLoaded(true)
        }
        setLoadError(false)
        hideProgress()
        if (responseData != null) {
            if (initial) {
                // Clearing only on initial results lets a refresh replace the list while later
                // pages append to it.
                clearItems()
            }
            showList()
            items.addAll(responseData)
            this.totalRows = totalRows
            this.nextDataUrl = nextUrl

            // For example, totalRows 50 with 20 items loaded sets state 1, and once all 50 are
            // loaded it sets state 0.
            if (this.totalRows > items.size) {
                adapter.setLoadingState(1)
            } else {
                adapter.setLoadingState(0)
            }

            notifyAdapterChanged()
            // The empty view depends on the reported total rather than on items.size.
            if (this.totalRows < 1) {
                showEmptyView()
            } else {
                hideEmptyView()
            }
        } else if (initial) {
            items.clear()
            this.totalRows = 0
            hideList()
            showEmptyView()
        }
    }

    /**
     * An initial failure replaces the list with the error view, but a later page failure only
     * moves the adapter to state 2.
     */
    fun onDataLoadError(initial: Boolean) {
        setLoading(false)
        if (initial) {
            hideProgress()
            hideList()
            showError()
            setLoadError(true)
        } else {
            adapter.setLoadingState(2)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupLayoutManager()
        hideEmptyView()
        setupAdapter(savedInstanceState)
        // A fresh start with no data loads from scratch, while after recreation the branches below
        // resume or restore whatever state was saved.
        if (savedInstanceState == null && shouldRefresh(false)) {
            refresh(true)
        } else if (isLoading() && !isInitialDataLoaded()) {
            showProgress()
            hideError()
            loadNextPage()
        } else if (isLoading()) {
            hideProgress()
            hideError()
            loadNextPage()
        } else if (hasLoadError()) {
            hideProgress()
            showError()
        } else {
            hideProgress()
            hideError()
            if (items.isEmpty()) {
                showEmptyView()
            }
        }
    }

    private fun isNextPageNeeded(
        totalItemCount: Int,
        lastVisibleItemPosition: Int
    ): Boolean {
        // These guards stop duplicate requests while one is running or after a failure, and
        // onRetry is the way to continue from there.
        if (hasLoadError()) {
            return false
        }
        if (isLoading()) {
            return false
        }
        val layoutDetailsProvider = paginationHelper ?: return false
        var nextPageNeeded = false
        if (::adapter.isInitialized && totalRows > items.size) {
            nextPageNeeded = true
        }
        // With a span count of 1 the threshold is 3, so 20 against 17 triggers a load and 20
        // against 16 does not.
        val shouldScroll: Boolean =
            totalItemCount - lastVisibleItemPosition <= layoutDetailsProvider.getSpanCount() * 2 + 1
        return nextPageNeeded && shouldScroll
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // These keys must match those written in onSaveInstanceState.
            val previousData: ArrayList<T>? =
                savedInstanceState.getParcelableArrayList<T>("data")
            if (previousData != null) {
                items = previousData
            }
            totalRows = savedInstanceState.getInt("totalRows", 0)
            this.nextDataUrl = savedInstanceState.getString("nextDataUrl")
            setInitialDataLoaded(savedInstanceState.getBoolean("initialDataLoaded"))
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelableArrayList("data", items)
        outState.putInt("totalRows", totalRows)
        outState.putString("nextDataUrl", this.nextDataUrl)
        outState.putBoolean("initialDataLoaded", isInitialDataLoaded())
        // The adapter is absent if setupAdapter found no context.
        if (::adapter.isInitialized) {
            adapter.saveState(outState)
        }
    }

    /**
     * mainList must already be inflated, and nothing is set up if the fragment has no context.
     */
    protected open fun setupAdapter(savedInstanceState: Bundle?) {
        val context: Context? = getContext()
        if (context != null) {
            adapter = createAdapter(context, items)
            if (savedInstanceState != null) {
                adapter.restoreState(savedInstanceState)
                mainList.setAdapter(adapter)
            } else {
                adapter.setLoadingState(0)
                mainList.setAdapter(adapter)
            }
            adapter.setRetryListener(this)
        }
    }

    fun refresh(showProgress: Boolean) {
        hideError()
        if (showProgress) {
            showProgress()
        }
        setLoading(true)
        loadNextPage()
    }


    /**
     * The pagination provider is built from the same manager the list uses, so the span count in
     * isNextPageNeeded matches the layout.
     */
    protected open fun setupLayoutManager() {
        this.layoutManager = createDefaultLayoutManager()
        val layoutDetailsProvider = LayoutProviderFactory.createProvider(this.layoutManager)
        this.paginationHelper = layoutDetailsProvider
        mainList.setLayoutManager(this.layoutManager)
        val scrollListener: VisibleItemsScrollListener =
            VisibleItemsScrollListener(layoutDetailsProvider, this.scrollListener)
        mainList.addOnScrollListener(scrollListener)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private inner class ScrollCallback : VisibleItemsListener {
        override fun onVisibleRangeChanged(first: Int, last: Int) {
            // A negative first position is ignored, so an empty or unmeasured list never triggers
            // paging.
            if ((first >= 0) && isNextPageNeeded(first, last)) {
                loadNextPage();
            }
        }

        override fun onFirstVisibleChanged(first: Int) {

        }
    }

    companion object
}
