/*
 * Provides a search view whose text field shows suggestions from a typed SuggestionsAdapter, and
 * turns a picked suggestion into field text and an accepted query. Both constructors run
 * initialize, which finds the SearchAutoComplete child, clears the adapter and installs the item
 * click listener. setAdapter later supplies the adapter and the label provider that the click
 * listener needs. setQueryTextListener sends submit and change callbacks to a QueryListener and
 * keeps it, so clicks can also call onQueryTextAccepted. getState and setState carry the field
 * text through a Bundle.
 */
package pl.velvolin.helpers.suggestions

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.widget.AdapterView
import androidx.appcompat.widget.SearchView.OnQueryTextListener
import androidx.appcompat.widget.SearchView.SearchAutoComplete
import androidx.cursoradapter.widget.CursorAdapter
import pl.velvolin.widgets.search2.SearchView
import search.suggestions.adapter.SuggestionsAdapter
import search.suggestions.listener.QueryListener

abstract class OlxCustomSearchView<T> : SearchView {
    /**
     * Turns a picked item into the text written into the field; it stays null until setAdapter
     * gets a non-null one.
     */
    private var labelProvider: ((T) -> String?)? = null

    var adapter: SuggestionsAdapter<T>? = null
        private set
    /**
     * Assigned in initialize, which both constructors call, so later methods can rely on it.
     */
    private lateinit var autoComplete: SearchAutoComplete

    private var itemClickListener: AdapterView.OnItemClickListener = ItemClickListener()

    constructor(context: Context) : super(context) {
        initialize()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initialize()
    }

    /**
     * Only the "autoCompleteText" key is read, and blank or missing text leaves the field as it
     * is; the caret goes after the last character.
     */
    fun setState(state: Bundle) {
        val text = state.getString("autoCompleteText")
        if (!text.isNullOrBlank()) {
            autoComplete.setText(text)
            autoComplete.setSelection(text.length)
        }
    }

    /**
     * Stores the field text and whether the popup is open; the text key matches the one setState
     * reads.
     */
    fun getState(): Bundle {
        val bundle = Bundle()
        bundle.putString("autoCompleteText", autoComplete.text.toString())
        bundle.putBoolean("autoCompleteVisibility", autoComplete.isPopupShowing)
        return bundle
    }

    val autocomplete: SearchAutoComplete
        get() = autoComplete

    /**
     * Replaces the adapter and label provider together; initialize calls this with two nulls, so a
     * fresh view has neither.
     */
    fun setAdapter(adapter: SuggestionsAdapter<T>?, labelProvider: ((T) -> String?)?) {
        this.adapter = adapter
        autoComplete.setAdapter(adapter)

        // Enable showing all possible values without strict inclusion in query text
        autoComplete.threshold = 0

        this.labelProvider = labelProvider
    }

    fun initialize() {

        // The cast throws if the view with this id is not a SearchAutoComplete.
        autoComplete = findViewById<View>(com.facebook.login.R.id.search_src_text) as SearchAutoComplete
        setAdapter(null, null)
        autoComplete.onItemClickListener = itemClickListener
    }

    override fun setOnQueryTextListener(listener: OnQueryTextListener?) {
        super.setOnQueryTextListener(listener)
    }

    /**
     * Replaces any listener set through setOnQueryTextListener, and keeps queryListener so item
     * clicks can report accepted queries.
     */
    fun setQueryTextListener(queryListener: QueryListener?) {
        super.setOnQueryTextListener(QueryTextListenerAdapter(queryListener))
        this.queryListener = queryListener
    }

    private inner class ItemClickListener : AdapterView.OnItemClickListener {
        override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
            // With no adapter a click does nothing; a negative position gives a null item, which
            // still goes to the label provider through the unchecked cast.
            adapter?.let { adapter ->
                val selected = if (position < 0) null
                else adapter.getItem(position)

                // Insert the selected item into the search view
                @Suppress("UNCHECKED_CAST")
                val label = labelProvider?.invoke(selected as T)
                // With no label provider the label is null, and the field is set from that null.
                autocomplete.setText(label)
                autocomplete.setSelection(autocomplete.text.length)

                // A label of "  " is reported only when emptyQueryAllowed is true, because
                // trimming leaves it empty; a null label is never reported.
                if (label != null && (emptyQueryAllowed || label.trim().isNotEmpty())) {
                    queryListener?.onQueryTextAccepted(label)
                }
            }
        }
    }

    // Forwards the search view's query callbacks to the given QueryListener
    private class QueryTextListenerAdapter(private val queryListener: QueryListener?) : OnQueryTextListener {
        /**
         * With no listener this returns false, which under the OnQueryTextListener contract leaves
         * the default handling to the search view.
         */
        override fun onQueryTextSubmit(query: String?): Boolean {
            return queryListener?.onQueryTextSubmit(query) ?: false
        }

        override fun onQueryTextChange(newText: String?): Boolean {
            return queryListener?.onQueryTextChange(newText) ?: false
        }
    }

    /**
     * Cursor-based suggestions are ignored; the view uses only the adapter set on the field
     * through setAdapter.
     */
    override fun setSuggestionsAdapter(adapter: CursorAdapter) {
        // NOOP
    }

    /**
     * Set by setQueryTextListener; only the item click listener reads it.
     */
    private var queryListener: QueryListener? = null

    companion object
}
