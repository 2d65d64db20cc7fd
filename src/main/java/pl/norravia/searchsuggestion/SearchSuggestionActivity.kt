/*
 * Runs the search input screen. Text typed into the search bar goes to the view model's
 * onQueryChanged, and each list that the view model's searchParams publishes replaces the rows
 * below. Submitting the text or tapping a row sets RESULT_OK with the query and closes the screen.
 * Tapping a row's remove action deletes that entry from HistoryStorage and asks again for the
 * current text, so the list is rebuilt.
 */
package pl.norravia.searchsuggestion

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norravia.ui.view.OlxSearchBar
import com.sirmamobile.prodavalnik.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.velvolin.activities.BaseActivity
import pl.velvolin.app.adslist.fragment.suggestions.SearchHistoryViewHolder
import pl.velvolin.app.adslist.fragment.suggestions.SearchParamItem
import pl.velvolin.data.SearchParam
import pl.velvolin.data.SuggestionCategoryData
import pl.velvolin.helpers.storage.HistoryStorage
import pl.velvolin.helpers.suggestions.search.ItemSelectionListener

/**
 * The search input with the user's recent searches and the server's suggestions for what is typed.
 * A submitted text or a chosen suggestion comes back as the result: "query", and for a category
 * suggestion its category under [EXTRA_SUGGESTED_CATEGORY].
 */
class SearchSuggestionActivity : BaseActivity() {

    private val viewModel: SearchSuggestionViewModel by viewModel()
    private lateinit var searchBar: OlxSearchBar
    /**
     * The adapter is created with the activity, before onCreate, so the list can be given it as
     * soon as the view exists.
     */
    private val adapter = SuggestionsAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.search_suggestion_activity)
        val list: RecyclerView = findViewById(R.id.list)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter

        searchBar = findViewById<OlxSearchBar>(R.id.searchBar).apply {
            backButtonEnabled = true
            clearButtonEnabled = true
            onBackClicked = { finish() }
            onQueryTextChanged = { query -> viewModel.onQueryChanged(query) }
            onSearchSubmitted = { query -> finishWith(query, null) }
            // A saved query from recreation takes precedence over the one passed by createIntent,
            // so text typed before a rotation is kept.
            text = savedInstanceState?.getString(STATE_QUERY) ?: intent.getStringExtra(EXTRA_QUERY)
        }
        // Each emitted list replaces the adapter's rows whole.
        viewModel.searchParams.observe(this, Observer { adapter.submit(it) })
        // The starting text is sent once, so the list is filled before the user types anything.
        viewModel.onQueryChanged(searchBar.text)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(STATE_QUERY, searchBar.text)
    }

    private fun finishWith(query: String, category: SuggestionCategoryData?) {
        setResult(Activity.RESULT_OK, Intent().apply {
            putExtra(EXTRA_RESULT_QUERY, query)
            // The category extra is added only for suggestions that carry one; a submitted text
            // returns just the query.
            category?.let { putExtra(EXTRA_SUGGESTED_CATEGORY, it) }
        })
        finish()
    }

    /** Removes a recent search and shows the list for the current text again. */
    private val removeListener = object : ItemSelectionListener<SearchParam> {
        override fun onItemSelected(item: SearchParam) {
            HistoryStorage.removeSearchQuery(this@SearchSuggestionActivity, item.value)
            // The list is requested again for the text still in the bar, so the removed entry
            // disappears at once.
            viewModel.onQueryChanged(searchBar.text)
        }
    }

    private inner class SuggestionsAdapter : RecyclerView.Adapter<SearchHistoryViewHolder>() {
        private var items: List<SearchParam> = emptyList()

        fun submit(newItems: List<SearchParam>) {
            items = newItems
            // There is no diffing: every submit redraws all rows.
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchHistoryViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.search_suggestion_row, parent, false)
            // Each holder gets the shared remove listener and a tap action that returns the row's
            // value together with its category data, which may be null.
            return SearchHistoryViewHolder(view, parent.context, removeListener) { param ->
                finishWith(param.value, param.categoryData)
            }
        }

        override fun onBindViewHolder(holder: SearchHistoryViewHolder, position: Int) {
            holder.bind(SearchParamItem(items[position]))
        }

        override fun getItemCount(): Int = items.size
    }

    companion object {
        const val EXTRA_SUGGESTED_CATEGORY = "EXTRA_SUGGESTED_CATEGORY"
        /**
         * The result is read under "query", while the text comes in under "search_query", so the
         * two keys are not interchangeable.
         */
        private const val EXTRA_RESULT_QUERY = "query"
        private const val EXTRA_QUERY = "search_query"
        private const val STATE_QUERY = "state_query"

        fun createIntent(context: Context, query: String?): Intent =
            Intent(context, SearchSuggestionActivity::class.java).putExtra(EXTRA_QUERY, query)
    }
}
