package pl.velvolin.app.adslist.data

import android.content.Context
import kotlinx.parcelize.Parcelize
import com.sirmamobile.prodavalnik.R
import pl.velvolin.data.AdListItem
import pl.velvolin.data.suggestion.FilterRefinement

/**
 * Says that the API refined the search, with a button that reverts it. originalParameters are
 * the field values before the refinement; a requestCode of 1 reverts every filter.
 */
@Parcelize
class FilterRefinementsTile(
    val originalParameters: Map<String, String>,
    val refinements: List<FilterRefinement>,
    val requestCode: Int
) : AdListItem() {

    fun getLabel(context: Context): String {
        val labels = refinements.mapNotNull { it.filter?.valueLabel }
        return if (labels.isEmpty()) {
            context.getString(R.string.filter_refinements_label)
        } else {
            context.getString(R.string.filter_refinements_label_with_values, labels.joinToString(", "))
        }
    }

    interface Listener {
        fun onFiltersApplied(requestCode: Int, originalParameters: Map<String, String>)
    }
}
