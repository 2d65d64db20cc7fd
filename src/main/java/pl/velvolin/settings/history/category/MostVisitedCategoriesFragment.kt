/*
 * Shows the visited categories as plain text rows, read once from HistoryStorage when the view is
 * created; the list does not change while the screen stays open.
 */
package pl.velvolin.settings.history.category

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import androidx.fragment.app.ListFragment
import pl.velvolin.helpers.storage.HistoryStorage

/**
 * Lists the most visited categories kept in the history storage: most visits first, ties by name.
 */
class MostVisitedCategoriesFragment : ListFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the map's values are used. The two comparators set the order, and each row is
        // rendered as the name followed by its visit count in brackets, for example "Phones (3)".
        val categories = HistoryStorage.getMostViewedCategories(requireContext()).values
            .sortedWith(ThenByLastCategoryComparator(DescendingLastCategoryComparator<LastCategory>()))
            .map { "${it.name} (${it.count})" }
        listAdapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, categories)
    }

    companion object {
        fun newInstance() = MostVisitedCategoriesFragment()
    }
}
