/*
 * Base list screen that switches between loading, content, empty and error views and keeps the
 * loaded items in a DataFragment registered with the activity's fragment manager under
 * dataFragmentTag, so they can be found again after recreation. onCreate finds or adds that
 * holder. onCreateView inflates the layout, the empty-state content and the error controller, then
 * calls initViews. onViewCreated wires the mediator, layout manager and adapter into mainList, and
 * onActivityCreated starts the first load when no items are held. Subclasses implement loadData,
 * call markRequestPending before a request and call finishRequest or handleError when it ends.
 */
package pl.norravia.base.fragment

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.error.BaseErrorView
import app.ui.error.NetworkErrorView
import app.ui.error.RetryListener
import app.recycler.adapter.AdapterMediator
import app.recycler.adapter.BaseViewHolder
import app.recycler.adapter.MediatorAdapter
import com.sirmamobile.prodavalnik.R
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorListenerAdapter
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.named
import pl.norravia.android.util.applyVisibility
import pl.norravia.android.util.hide
import pl.norravia.android.util.hideAll
import pl.norravia.android.util.isGone
import pl.norravia.android.util.isVisible
import pl.norravia.android.util.makeShortToast
import pl.norravia.android.util.makeShortToastText
import pl.norravia.android.util.showAll
import pl.norravia.base.data.BaseError
import pl.norravia.base.data.ErrorState
import pl.norravia.interfaces.RefreshCallback
import pl.velvolin.fragments.recycler.layout.WrapContentLinearLayoutManager
import pl.velvolin.helpers.Log

/**
 * Base fragment that shows a list with loading, empty and error states and keeps the loaded
 * items in a separate data fragment.
 */
abstract class FragmentWithLoader<T> : BaseFragment(), RefreshCallback where T : Parcelable {

    /**
     * When true, handleError toasts the error title instead of the generic connection message.
     */
    private val debugFlag by inject<Boolean>(qualifier = named(DEBUG_STRING))

    protected lateinit var mainList: RecyclerView
    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    private var container: ViewGroup? = null
    private var contentLayout: View? = null
    private var errorView: View? = null
    private var loadingView: View? = null
    private var refreshButton: View? = null
    protected var progressView: View? = null
    protected lateinit var layoutManager: RecyclerView.LayoutManager
    protected lateinit var adapter: MediatorAdapter<T, BaseViewHolder>
    protected lateinit var mediator: AdapterMediator<T, BaseViewHolder>
    /**
     * True from markRequestPending until finishRequest; paging reads it so that a second request
     * is not started.
     */
    protected var isRequestPending = false
        private set
    /**
     * When true, the next delivered data replaces the stored items; reload sets it, the append
     * clears it, and it is saved across recreation.
     */
    protected var isClearLoad = false
    /**
     * Location of the next page to request; reload resets it to null, and it is saved with the
     * instance state.
     */
    protected var sourceUrl: String? = null
    protected lateinit var errorController: BaseErrorView
    /**
     * When false, the loading, empty and error states leave mainList and the swipe layout as they
     * are.
     */
    protected open val isMainListVisibleOnLoad = true
    protected val isListEmpty: Boolean
        get() = items.isEmpty()
    protected open val isRefreshEnabled = false
    protected open val contentLayoutRes = R.layout.content_empty
    protected open val layoutRes = R.layout.base_fragment_list
    private var dataFragment: DataFragment<T>? = null
    /**
     * Without a DataFragment this returns a new empty list on each read, so additions to it are
     * not kept and isListEmpty stays true.
     */
    protected val items: ArrayList<T>
        get() {
            return dataFragment?.items ?: arrayListOf()
        }
    protected open val dataFragmentTag = "data_fragment_tag"

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Items still held by the DataFragment after recreation are shown again instead of being
        // reloaded.
        if (isListEmpty) {
            loadInitial()
        }
    }

    protected open fun loadInitial() {
        reload()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = lifecycleActivity
        if (activity != null) {
            val fragmentManager = activity.supportFragmentManager
            if (savedInstanceState != null) {
                // The as? cast yields null when no fragment with this tag exists; isClearLoad and
                // sourceUrl are restored so the next load continues the same way.
                dataFragment = fragmentManager.findFragmentByTag(dataFragmentTag) as? DataFragment<T>
                sourceUrl = savedInstanceState.getString("source_url")
                isClearLoad = savedInstanceState.getBoolean("is_clear_load")
            } else {
                dataFragment = DataFragment()
                // When isStateSaved() returns true the new DataFragment is held only in this field and is
                // not added under dataFragmentTag.
                if (!fragmentManager.isStateSaved) {
                    val transaction = fragmentManager.beginTransaction()
                    transaction.add(dataFragment!!, dataFragmentTag)
                    transaction.commit()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(layoutRes, parent, false)
        // The view is searched in the inflated root first and then in the activity, so the
        // container may live in the host layout.
        this.container = findViewOrActivity(rootView, lifecycleActivity, R.id.container)
        val context = context
        if (context != null) {
            // errorController is assigned only when a context exists; showError reads it, and
            // reading this lateinit property before assignment throws.
            errorController = createErrorController(context)
            // The root of layoutRes is cast to ViewGroup, so that layout's root must be a
            // ViewGroup.
            errorController.inflate(inflater, rootView as ViewGroup)
        }
        inflateContent(inflater, container)
        initViews(rootView)
        return rootView
    }

    private fun inflateContent(inflater: LayoutInflater, container: ViewGroup?) {
        val view = inflater.inflate(contentLayoutRes, container, false)
        contentLayout = view
        // Added at index 0, so it sits behind the container's other children; with no container
        // the view is inflated but not attached.
        container?.addView(view, 0)
    }

    private fun createErrorController(context: Context): BaseErrorView {
        return NetworkErrorView(context, object : RetryListener {
            override fun onRetry() {
                reload()
            }
        })
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("source_url", sourceUrl)
        outState.putBoolean("is_clear_load", isClearLoad)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val ctx = context
        if (ctx != null) {
            // The mediator is created before createAdapter is called, so an adapter implementation
            // can use it; mainList was already found by initViews during onCreateView.
            mediator = createMediator(ctx)
            layoutManager = createLayoutManager(ctx)
            adapter = createAdapter()
            mainList.layoutManager = layoutManager
            mainList.adapter = adapter
            refreshButton?.setOnClickListener { reload() }
        }
    }

    protected open fun reload() {
        // Full-screen loading is shown only when no items are held; otherwise the current items
        // stay visible until new data replaces them.
        if (isListEmpty) {
            showLoading()
        }
        isClearLoad = true
        // Clearing sourceUrl and setting isClearLoad makes the load start over rather than
        // continue paging.
        sourceUrl = null
        loadData()
    }

    protected open fun showContent() {
        hideAll(contentLayout, errorView, loadingView)
        showAll(swipeRefreshLayout, mainList)
    }

    protected open fun showError(error: ErrorState) {
        // errorView is not touched here; the error is presented through errorController.bindError.
        if (isMainListVisibleOnLoad) {
            hideAll(mainList, swipeRefreshLayout)
        }
        hideAll(contentLayout, loadingView)
        errorController.bindError(error)
    }

    protected open fun showEmpty() {
        if (isMainListVisibleOnLoad) {
            hideAll(mainList, swipeRefreshLayout)
        }
        hideAll(errorView, loadingView)
        contentLayout.applyVisibility()
    }

    protected val contentView: View?
        get() = contentLayout

    protected open fun showLoading() {
        if (isMainListVisibleOnLoad) {
            hideAll(mainList, swipeRefreshLayout)
        }
        hideAll(contentLayout, errorView)
        loadingView.applyVisibility()
    }

    protected fun fadeInProgress() {
        val progress = progressView
        // The fade runs only when the bottom progress is not shown yet and the full-screen loading
        // view is gone. Alpha starts at 0 and rises to 1 over ANIMATION_DURATION.
        if (progress != null && !progress.isVisible && loadingView.isGone) {
            progress.alpha = 0f
            progress.applyVisibility()
            ViewCompat.animate(progress).run {
                alpha(1f)
                setInterpolator(FastOutSlowInInterpolator())
                setDuration(ANIMATION_DURATION)
                setListener(null)
                start()
            }
        }
    }

    protected abstract fun loadData()

    protected fun showRefreshing() {
        // Nothing happens when refresh is disabled or the layout has no swipe view.
        if (isRefreshEnabled) {
            swipeRefreshLayout?.let {
                // isRefreshing is set only when it is not refreshing yet.
                if (!it.isRefreshing) {
                    it.isRefreshing = true
                }
            }
        }
    }

    protected fun markRequestPending() {
        isRequestPending = true
    }

    protected fun finishRequest() {
        isRequestPending = false
        // The choice follows adapter.isEmpty, not the stored items; either way the refresh spinner
        // and the bottom progress are then hidden.
        if (adapter.isEmpty) {
            showEmpty()
        } else {
            showContent()
        }
        hideRefresh()
        hideProgress()
    }

    protected open fun initViews(rootView: View) {
        val activity = lifecycleActivity
        // The cast throws if no view with R.id.mainList is found in the root or the activity.
        mainList = findViewOrActivity<View>(
            rootView,
            activity,
            R.id.mainList
        ) as RecyclerView
        errorView = findViewOrActivity(rootView, activity, R.id.contentError)
        loadingView = findViewOrActivity(rootView, activity, R.id.contentLoading)
        refreshButton = findViewOrActivity(rootView, activity, R.id.refreshBtn)
        swipeRefreshLayout =
            findViewOrActivity(rootView, activity, R.id.swipeRefreshLayout)
        if (swipeRefreshLayout != null) {
            // With refresh disabled the swipe layout is disabled, so the pull gesture does
            // nothing.
            if (isRefreshEnabled) {
                swipeRefreshLayout?.setOnRefreshListener(refreshListener)
            } else {
                swipeRefreshLayout?.isEnabled = false
            }
        }
    }

    protected abstract fun createMediator(context: Context): AdapterMediator<T, BaseViewHolder>

    protected abstract fun createAdapter(): MediatorAdapter<T, BaseViewHolder>

    protected open fun createLayoutManager(context: Context): RecyclerView.LayoutManager {
        return WrapContentLinearLayoutManager(context)
    }

    protected open val refreshListener: SwipeRefreshLayout.OnRefreshListener =
        SwipeRefreshLayout.OnRefreshListener { reload() }

    override fun scrollToTop() {
        // This may be called before onCreateView has assigned mainList, so the lateinit state is
        // checked first.
        if (this::mainList.isInitialized) {
            mainList.smoothScrollToPosition(0)
        }
    }

    protected fun handleError(error: BaseError) {
        // The request is ended first, and the report then depends on the list. With no items the
        // full error view replaces the list. With items they stay visible: if debugFlag is false
        // the connection_error toast appears, and if it is true only the title toast below
        // appears.
        finishRequest()
        if (isListEmpty) {
            showError(ErrorState(error))
        } else if (!debugFlag) {
            context.makeShortToast(R.string.connection_error)
        }
        var errorTitle = error.title
        // A null or empty title falls back to error_default before it is logged or toasted.
        if (errorTitle.isNullOrEmpty()) {
            errorTitle = getString(R.string.error_default)
        }
        if (debugFlag) {
            context.makeShortToastText(errorTitle)
        }
        Log.error("Handled error", errorTitle)
    }

    protected fun hideProgress() {
        val progress = progressView
        if (progress != null && progress.isVisible) {
            // Alpha fades to 0, and the view is hidden only when the animation ends;
            // fadeInProgress resets alpha to 0 before showing the view again.
            ViewCompat.animate(progress).run {
                alpha(0f)
                setInterpolator(FastOutSlowInInterpolator())
                setDuration(ANIMATION_DURATION)
                setListener(object : ViewPropertyAnimatorListenerAdapter() {
                    override fun onAnimationEnd(view: View) {
                        progress.hide()
                    }
                })
                start()
            }
        }
    }

    private fun hideRefresh() {
        swipeRefreshLayout?.let {
            if (it.isRefreshing) {
                it.isRefreshing = false
            }
        }
    }

    /**
     * Looks the view up in the root view first and falls back to the activity.
     */
    protected fun <V : View> findViewOrActivity(
        rootView: View,
        activity: FragmentActivity?,
        viewId: Int
    ): V? {
        return rootView.findViewById<V>(viewId) ?: activity?.findViewById(viewId)
    }

    companion object {
        private const val DEBUG_STRING = "debug"
        /**
         * Duration in milliseconds of both progress fades.
         */
        private const val ANIMATION_DURATION = 100L
    }
}
