/*
 * Handles a swipe-to-refresh by asking the fragment's view model to reload the list.
 */
package pl.velvolin.features.safedeal.ui.transaction.list

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

internal class RefreshListener(
    private val layout: SwipeRefreshLayout,
    private val fragment: TransactionListFragment
) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        fragment.viewModel.refresh()
        // The spinner is hidden at once, not when the reload finishes.
        layout.isRefreshing = false
    }
}
