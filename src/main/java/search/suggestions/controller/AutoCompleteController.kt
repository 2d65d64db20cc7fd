/*
 * Connects suggestion search to an AutoCompleteTextView. Every text change starts a new search,
 * and a clicked suggestion is passed to the subclass together with its position.
 */
package search.suggestions.controller

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import search.suggestions.adapter.SuggestionsAdapter

abstract class AutoCompleteController<T>(private val autoCompleteView: AutoCompleteTextView, taskFactory: TaskFactory<T>, adapterFactory: AdapterFactory<T>) :
        SuggestionsController<T>(autoCompleteView.context, taskFactory, adapterFactory) {

    init {
        autoCompleteView.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                search(s.toString())
            }
        })
        autoCompleteView.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(adapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Before the first results arrive no adapter exists, so clicks made then are
                // ignored. The item is read from the controller's adapter rather than from the
                // view's adapter.
                adapter?.let {suggestionsAdapter ->
                    val selectedItem = suggestionsAdapter.getItem(position)
                    onItemSelected(selectedItem, position)
                }
            }
        })
    }

    /**
     * Called only once, when the first search results create the adapter.
     */
    override fun attachAdapter(adapter: SuggestionsAdapter<T>) {
        autoCompleteView.setAdapter(adapter)
    }

    abstract fun onItemSelected(selectedParams: T, position: Int)
}
