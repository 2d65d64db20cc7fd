/*
 * Adds paging to the backend list load. Each response's next-page URL is stored in sourceUrl
 * together with a next-page flag. A scroll listener on mainList then requests that page when it
 * calls onLoadMore and no request is pending. Pages after the first are appended because
 * isClearLoad is cleared once data arrives, and a fading progress view marks the page being
 * fetched.
 */
package pl.norravia.base.fragment

import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.sirmamobile.prodavalnik.R
import pl.norravia.base.data.ListResponse
import pl.norravia.base.recycler.listener.RecyclerViewScrollListener
import pl.velvolin.data.openapi.MetadataModel

/**
 * Fragment which show the list of data which can be loaded by the pages.
 */
abstract class PaginatedListFragment<T : Parcelable, M : MetadataModel, B : ListResponse<T, M>> :
    DataListFragment<T, M, B>() {

    override val layoutRes: Int = R.layout.base_fragment_multipage_list

    private var nextPageAvailable = false

    override fun onDataLoaded(response: B) {
        // This runs before super, so sourceUrl is updated before the items are appended. For
        // example, a response with a next-page URL sets sourceUrl to it and the flag to true,
        // while the last page sets null and false.
        if (response.getNextPageUrl() != null) {
            sourceUrl = response.getNextPageUrl()
            nextPageAvailable = true
        } else {
            sourceUrl = null
            nextPageAvailable = false
        }
        super.onDataLoaded(response)
    }

    override fun initViews(rootView: View) {
        super.initViews(rootView)
        progressView = findProgressBar(rootView)
        val progress = progressView
        val ctx = context
        // The indeterminate drawable is tinted only when a context exists and the found view is a
        // ProgressBar.
        if (ctx != null && progress is ProgressBar) {
            val indeterminateDrawable = progress.indeterminateDrawable
            indeterminateDrawable?.setColorFilter(
                ContextCompat.getColor(ctx, R.color.olx_charcoal),
                PorterDuff.Mode.SRC_IN
            )
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The layout manager is set in onViewCreated, which runs first; without a layout manager
        // no scroll listener is added and no further pages load.
        val layoutManager = mainList.layoutManager
        if (layoutManager != null) {
            val scrollListener = createScrollListener(layoutManager)
            mainList.addOnScrollListener(scrollListener)
        }
    }

    private fun findProgressBar(rootView: View): View? {
        return findViewOrActivity(rootView, lifecycleActivity, R.id.progress_bar)
    }

    private fun createScrollListener(layoutManager: RecyclerView.LayoutManager): RecyclerViewScrollListener {
        return object : RecyclerViewScrollListener(layoutManager) {
            override fun onPositionChanged(firstVisibleItem: Int) {
                this@PaginatedListFragment.onPageVisible(firstVisibleItem)
            }

            override fun onLoadMore() {
                if (!isRequestPending && hasNextPage()) {
                    // finishRequest resets the state views and hides the refresh spinner. Then the
                    // bottom progress fades in, and loadData marks the request pending, which
                    // blocks further calls until it finishes.
                    finishRequest()
                    fadeInProgress()
                    loadData()
                }
            }
        }
    }

    open fun onPageVisible(currentVisibleItem: Int) {}

    protected fun hasNextPage(): Boolean {
        return nextPageAvailable
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The parent saves sourceUrl, and this flag is read back in restoreState, so paging can go
        // on after recreation.
        outState.putBoolean(NEXT_PAGE_AVAILABLE, nextPageAvailable)
    }

    override fun restoreState(savedInstanceState: Bundle) {
        super.restoreState(savedInstanceState)
        nextPageAvailable = savedInstanceState.getBoolean(NEXT_PAGE_AVAILABLE)
    }

    companion object {
        private const val NEXT_PAGE_AVAILABLE = "next_page_available"
    }
}
