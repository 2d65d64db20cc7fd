package pl.velvolin.fragments.recycler.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.sirmamobile.prodavalnik.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.velvolin.data.category.SimpleCategory
import pl.velvolin.logic.SearchFieldsHelper

/**
 * Shown in place of a search's list when it found nothing: a button that widens the search and up
 * to three categories with the most ads, each of which becomes the search's category.
 */
class EmptyListingResultFragment : Fragment() {

    private val viewModel: EmptyListingViewModel by viewModel()
    private var reloadListener: (() -> Unit)? = null
    private var container: LinearLayout? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.empty_listing_result_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        container = view.findViewById(R.id.container)
        view.findViewById<View>(R.id.button_expand).setOnClickListener { reloadListener?.invoke() }
        viewModel.categoryCountNames.observe(viewLifecycleOwner, Observer { showSuggestions(it) })
    }

    override fun onDestroyView() {
        container = null
        super.onDestroyView()
    }

    /** Called when the list's widening button or a suggested category asks for a new search. */
    fun setReloadListener(listener: (() -> Unit)?) {
        reloadListener = listener
    }

    /** Loads the category suggestions again for the current search. */
    fun refresh() {
        viewModel.loadCategorySuggestions()
    }

    private fun showSuggestions(names: List<Pair<String, Int?>>) {
        val container = container ?: return
        // The caption stays; earlier suggestion rows are replaced.
        while (container.childCount > 1) {
            container.removeViewAt(container.childCount - 1)
        }
        names.take(MAX_SUGGESTIONS).forEachIndexed { index, (name, count) ->
            val row = layoutInflater.inflate(R.layout.filter_category_suggestion_item, container, false) as TextView
            row.text = if (count != null) getString(R.string.empty_listing_category_count, name, count) else name
            row.setOnClickListener { onSuggestionClicked(index) }
            container.addView(row)
        }
        container.isVisible = container.childCount > 1
    }

    private fun onSuggestionClicked(index: Int) {
        val category = viewModel.getSuggestedCategory(index) ?: return
        SearchFieldsHelper.setCategoryFromSimple(SimpleCategory(category), null)
        reloadListener?.invoke()
    }

    companion object {
        private const val MAX_SUGGESTIONS = 3
    }
}
