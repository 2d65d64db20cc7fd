package pl.velvolin.settings.history.category

import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sirmamobile.prodavalnik.R
import pl.velvolin.helpers.storage.HistoryStorage
import pl.velvolin.settings.history.HistoryTextAdapter

/**
 * The visited categories, most visited first and then by name, each with its visit count and the
 * date of the last visit.
 */
class MostVisitedCategoriesFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val list = inflater.inflate(R.layout.recycler_view, container, false) as RecyclerView
        list.layoutManager = LinearLayoutManager(context)
        val dateFormat = DateFormat.getDateFormat(context)
        val rows = HistoryStorage.getMostViewedCategories(context).values
            .sortedWith(ThenByLastCategoryComparator(DescendingLastCategoryComparator<LastCategory>()))
            .map { "${it.name} (${it.id}): ${it.count}, ${dateFormat.format(it.date)}" }
        list.adapter = HistoryTextAdapter(rows)
        return list
    }

    companion object {
        fun newInstance(): MostVisitedCategoriesFragment = MostVisitedCategoriesFragment()
    }
}
