/*
 * Collects filter refinements and, for each parameter they touch, the current value of the
 * matching search field. Refinements pile up until clear is called. The detector checks scan every
 * stored refinement for one refiner type.
 */
package pl.velvolin.app.adslist.helper

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import pl.velvolin.data.ParamFieldsController
import pl.velvolin.data.suggestion.FilterRefinement
import pl.velvolin.data.suggestion.RefinerType
import pl.velvolin.logic.SearchFieldsHelper

class FilterRefinementsHelper: KoinComponent {

    val refinements = ArrayList<FilterRefinement>()
    val refinedParams = HashMap<String, String>()
    private val controller: ParamFieldsController by inject()

    /**
     * The refinement is always stored. Each filter key has any range suffix stripped, so a range
     * parameter maps to its base field, and keys with no field or a null field value are skipped.
     * The value kept is the field's present value in the controller, not the one in the filter.
     */
    fun addRefinement(filterRefinement: FilterRefinement) {
        refinements.add(filterRefinement)
        val fieldsController = controller
        filterRefinement.filter?.value?.let {
            for (entry in it) {
                val param = entry.key
                val paramKey = SearchFieldsHelper.stripRangeSuffix(param)
                val field = fieldsController.get(paramKey)
                // Only the first value seen for a parameter is remembered
                if (field != null && !refinedParams.containsKey(paramKey)) {
                    field.value?.let { refinedParams.put(paramKey, it) }
                }
            }
        }
    }

    fun clear() {
        refinements.clear()
        refinedParams.clear()
    }

    fun hasCategoryDetector(): Boolean {
        return refinements.any { refinement ->
            refinement.refiners?.contains(RefinerType.CATEGORY_DETECTOR) == true
        }
    }

    fun hasLocationDetector(): Boolean {
        return refinements.any { refinement ->
            refinement.refiners?.contains(RefinerType.LOCATION_DETECTOR) == true
        }
    }

    fun hasRefinements(): Boolean {
        return refinements.isNotEmpty()
    }

    companion object
}
