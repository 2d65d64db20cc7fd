/*
 * Extends the header/footer adapter with one loading indicator whose mode is NONE, ADD_HEADER or
 * ADD_FOOTER. setLoadingState swaps the indicator views, which come from the subclass's
 * createLoadingView. It records the mode so saveState and restoreState can carry it through a
 * Bundle. retry forwards to the listener, if one is set.
 */
package app.recycler.adapter.loadable

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.recycler.adapter2.HeaderFooterAdapter
import app.recycler.adapter2.ItemSource

abstract class LoadableListAdapter<T>(
    manager: RecyclerView.LayoutManager,
    intermediary: ItemSource<T>
) : HeaderFooterAdapter<T>(
    manager, intermediary
) {
    companion object {
        const val NONE = 0
        const val ADD_HEADER = 1
        const val ADD_FOOTER = 2
        const val LOADING_FOOTER_TYPE = "LoadableListAdapter_loadingFooterType"
    }

    private var retryListener: OnRetryListener? = null
    private var loadingHeader: View? = null
    private var loadingFooter: View? = null
    /**
     * Current mode; this is the value saved in the Bundle under LOADING_FOOTER_TYPE.
     */
    private var loadingFooterType = NONE

    private fun addLoadingHeader() {
        loadingHeader = createLoadingView(ADD_HEADER).apply {
            if (this != null) {
                addFooter(this)
            }
        }
    }

    private fun addLoadingFooter() {
        loadingFooter = createLoadingView(ADD_FOOTER).apply {
            if (this != null) {
                addFooter(this)
            }
        }
    }

    private fun removeLoadingHeader() {
        loadingHeader?.let {
            removeFooter(it)
            loadingHeader = null
        }
    }

    private fun removeLoadingFooter() {
        loadingFooter?.let {
            removeFooter(it)
            loadingFooter = null
        }
    }

    /**
     * May return null, in which case the mode still changes but no view is added; type is
     * ADD_HEADER or ADD_FOOTER.
     */
    abstract fun createLoadingView(type: Int): View?

    fun setLoadingState(state: Int) {
        // Repeating the current mode does nothing, so restoring NONE onto a fresh adapter adds no
        // views; a value outside the three constants is stored but changes no views.
        if (state != loadingFooterType) {
            loadingFooterType = state
            when (state) {
                NONE -> {
                    removeLoadingHeader()
                    removeLoadingFooter()
                }
                ADD_HEADER -> {
                    removeLoadingFooter()
                    addLoadingHeader()
                }
                ADD_FOOTER -> {
                    addLoadingFooter()
                    removeLoadingHeader()
                }
            }
        }
    }

    fun retry() {
        retryListener?.onRetry()
    }

    fun setRetryListener(listener: OnRetryListener?) {
        retryListener = listener
    }

    fun restoreState(savedInstanceState: Bundle) {
        // A missing key falls back to NONE, which removes any indicator currently shown.
        setLoadingState(savedInstanceState.getInt(LOADING_FOOTER_TYPE, NONE))
    }

    fun saveState(outState: Bundle) {
        outState.putInt(LOADING_FOOTER_TYPE, loadingFooterType)
    }
}
