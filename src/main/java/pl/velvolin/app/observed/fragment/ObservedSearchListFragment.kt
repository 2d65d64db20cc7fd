/*
 * Shows observed searches as a swipe-to-refresh list fed by the view model's paged list, with the
 * empty and error views picked from its network state. onViewCreated ties the adapter's row and
 * button listeners to showSearch and removeSearch and ties a swipe to reload. showState runs on
 * each state change and again after each submitted list, because whether the list is empty depends
 * on the adapter's contents. The error view is built on the first Error state and reused until the
 * view is destroyed.
 */
package pl.velvolin.app.observed.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.error.NetworkErrorView
import com.sirmamobile.prodavalnik.R
import pl.norravia.android.util.ToastUtils
import pl.velvolin.app.observed.ObservedSearchViewModel
import pl.velvolin.app.observed.data.ObservedSearchState
import pl.velvolin.app.observed.recycler.adapter.ObservedSearchesAdapter
import pl.velvolin.data.openapi.ObservedSearch
import pl.velvolin.logic.ObservedSearchLogic
import pl.velvolin.routing.Routing

/**
 * The saved searches tab: a paged list of observed searches. A row opens the search, its button
 * stops observing it.
 */
class ObservedSearchListFragment : Fragment() {

    /**
     * Built on first access, which is in onViewCreated, so the fragment is already attached when
     * the provider runs.
     */
    private val viewModel: ObservedSearchViewModel by lazy {
        ObservedSearchViewModelProvider(this, null, null, null, null).invoke() as ObservedSearchViewModel
    }
    /**
     * Lazy as well, so the same adapter instance serves every view this fragment creates.
     */
    private val adapter: ObservedSearchesAdapter by lazy(InjectObservedSearchesAdapter(this, null, null))

    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var emptyView: TextView
    private lateinit var errorContainer: FrameLayout
    /**
     * Nullable because it exists only after an Error state and is dropped with the view.
     */
    private var errorView: NetworkErrorView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_observed_search_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout)
        emptyView = view.findViewById(R.id.contentEmpty)
        errorContainer = view.findViewById(R.id.contentError)
        view.findViewById<RecyclerView>(R.id.list).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@ObservedSearchListFragment.adapter
        }
        // A row tap goes to showSearch and the row's button goes to removeSearch; both receive the
        // search and its position.
        adapter.itemClickListener = ShowSearchReference(this)
        adapter.primaryClickListener = RemoveSearchReference(this)
        swipeRefreshLayout.setOnRefreshListener { reload() }

        // The empty view reads the adapter, so the state is shown again once a list reaches it.
        viewModel.getPagedList().observe(viewLifecycleOwner) { list ->
            adapter.submitList(list) { viewModel.getNetworkState().value?.let { showState(it) } }
        }
        viewModel.getNetworkState().observe(viewLifecycleOwner) { showState(it) }
        // Each new total builds a SetSearchCountAction from the count.
        viewModel.getTotalCount().observe(viewLifecycleOwner, Observer<Int> { SetSearchCountAction(it) })
    }

    private fun showState(state: ObservedSearchState) {
        swipeRefreshLayout.isRefreshing = state is ObservedSearchState.Loading
        // All three conditions must hold. An Empty state with isEmpty true keeps the view hidden
        // while the adapter still holds rows, for example three rows left from an earlier list.
        emptyView.isVisible = state is ObservedSearchState.Empty && state.isEmpty && adapter.isEmpty()
        errorContainer.isVisible = state is ObservedSearchState.Error
        if (state is ObservedSearchState.Error) {
            // The view is inflated into the container once; later errors only rebind the new error
            // into it.
            val error = errorView ?: NetworkErrorView(requireContext(), ReloadCallback(this)).also {
                it.inflate(layoutInflater, errorContainer)
                errorView = it
            }
            error.bindError(state.error)
        }
    }

    fun reload() {
        // Hides the old error at once; the next state from the refresh decides whether it shows
        // again.
        errorContainer.isVisible = false
        viewModel.refresh()
    }

    fun showSearch(search: ObservedSearch, position: Int) {
        // The counter is reset before the results screen opens, with the search set as current in
        // between.
        viewModel.resetCounter(search.id)
        ObservedSearchLogic.setCurrentSearch(requireContext(), search)
        Routing.openHomeSearchResults(requireContext())
    }

    fun removeSearch(search: ObservedSearch, position: Int) {
        // The toast appears as soon as the removal is requested, without waiting for it to finish.
        viewModel.removeObservedSearch(search.id)
        ToastUtils.makeShortToast(requireContext(), R.string.search_removed_form_observed)
    }

    override fun onDestroyView() {
        // The cached error view belongs to the destroyed layout. Clearing it makes the next view
        // inflate a fresh one into its own container.
        errorView = null
        super.onDestroyView()
    }

    companion object {
        fun newInstance() = ObservedSearchListFragment()
    }
}
