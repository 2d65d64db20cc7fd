/*
 * Callback that LoadableListAdapter.retry invokes when one is set.
 */
package app.recycler.adapter.loadable

interface OnRetryListener {
    fun onRetry()
}
