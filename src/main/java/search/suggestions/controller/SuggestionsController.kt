/*
 * Runs searches as background tasks and feeds their results to an adapter created on demand. Each
 * search cancels the previous task before starting a new one. The first results create the adapter
 * and hand it to the subclass through attachAdapter, and later results replace its items.
 */
package search.suggestions.controller

import android.content.Context
import ui.search.suggestions.SearchTask
import pl.norravia.android.util.AsyncTaskUtils
import search.suggestions.adapter.SuggestionsAdapter
import search.suggestions.listener.ResultListener

abstract class SuggestionsController<T>(private val context: Context, private val taskFactory: TaskFactory<T>, private val adapterFactory: AdapterFactory<T>) {

    var adapter: SuggestionsAdapter<T>? = null
        private set
    private var searchTask: SearchTask<T>? = null
    private val listener = object : ResultListener<T> {

        override fun onItemsLoaded(items: List<T>) {
            submitItems(items)
        }
    }

    /**
     * The first call creates the adapter and attaches it. Later calls swap in the new items, and
     * since setItems does not notify, the notify below is needed in both cases.
     */
    private fun submitItems(items: List<T>) {
        if (adapter == null) {
            val adapter = adapterFactory.createAdapter(context, items)
            this.adapter = adapter
            this.attachAdapter(adapter)
        } else {
            adapter!!.setItems(items)
        }
        adapter?.notifyDataSetChanged()
    }

    private fun startSearch(phrase: String) {
        // The old task may still finish, because cancel(true) only requests cancellation.
        searchTask?.cancel(true)
        searchTask = taskFactory.createTask(context.applicationContext)
                .apply {
                    setResultListener(listener)
                    AsyncTaskUtils.executeParallel(this, phrase)
                }
    }

    fun search(phrase: String) {
        startSearch(phrase)
    }

    abstract fun attachAdapter(adapter: SuggestionsAdapter<T>)
}
