/*
 * Handles a loaded ad total. While the fragment is visible, it passes the total count, the
 * observed-search id and a flag for whether that id is set back to the fragment. It then rebuilds
 * the two suggestion rows under the category and distance views. When the total carries a noResult
 * part, category suggestions are inflated and each one is tracked. A distance suggestion gets a
 * retry action that writes the suggested distance into the parameters. Without a noResult part,
 * both rows are hidden.
 */
package pl.velvolin.filtering

import android.widget.LinearLayout
import com.norravia.databinding.onCreateViewDataBinding
import pl.norravia.android.util.ViewUtils
import pl.norravia.android.util.ViewUtils2
import pl.norravia.cee.databinding.FilterCategorySuggestionBinding
import pl.norravia.cee.databinding.LocationSuggestionsRowBinding
import pl.velvolin.data.AdsTotal
import pl.velvolin.data.fields.openapi.ApiParameterField
import pl.velvolin.logic.tasks.listener.TotalAdsListener
import pl.velvolin.tracker2.filter.FilterCategorySuggested
import pl.velvolin.tracker2.filter.FiltersExtendedDistance

class AdsFilteringTotalListener internal constructor(
    private val fragment: AdsFilteringFragment,
) : TotalAdsListener() {
    /**
     * The category container is skipped when null, while the distance container is handed to
     * ViewUtils.hide even when it is null.
     */
    private fun hideSuggestionContainers(
        categorySuggestionsContainer: LinearLayout?,
        distanceSuggestionsContainer: LinearLayout?,
    ) {
        categorySuggestionsContainer?.let { ViewUtils.hide(it) }
        ViewUtils.hide(distanceSuggestionsContainer)
    }

    override fun onTotalAdsLoaded(counters: AdsTotal) {
        // Fragment fields are updated only while the fragment is visible; the suggestion rows
        // below are rebuilt either way.
        if (fragment.isVisible) {
            AdsFilteringFragment.setLastSelectedPosition(fragment, counters.totalCount)
            AdsFilteringFragment.setSearchId(fragment, counters.observedSearchId)
            // The flag is read back from the id just stored, so a null or blank observedSearchId
            // marks the search as not observed.
            AdsFilteringFragment.setSearchObserved(fragment, !AdsFilteringFragment.getSearchIdOf(fragment).isNullOrBlank())
        }

        val categorySuggestionsContainer = AdsFilteringFragment.getCategoryViewOf(fragment).suggestionsContainer
        val distanceSuggestionsContainer = AdsFilteringFragment.getDistanceViewOf(fragment).suggestionsContainer
        val noResult = counters.noResult

        if (noResult != null) {
            // Category suggestions are shown only for a non-empty list while an activity is
            // attached; a null list takes the else branch.
            if (
                noResult.categorySuggestions?.isNotEmpty() == true &&
                fragment.lifecycleActivity != null
            ) {
                // Old views are removed before inflating, so repeated totals replace the row
                // rather than stacking copies; the binding is attached straight into the
                // container.
                categorySuggestionsContainer?.let { container ->
                    container.removeAllViews()
                    ViewUtils.applyVisibility(container)
                    fragment.onCreateViewDataBinding(
                        FilterCategorySuggestionBinding::inflate,
                        container,
                        true,
                    ) {
                        categories = noResult.categorySuggestions
                        // A click forwards the chosen suggestion and its position to the fragment,
                        // while closing the row opens the category picker.
                        onCategoryClick = { suggestion, index ->
                            AdsFilteringFragment.onCategorySuggestionSelectedOf(fragment, suggestion, index)
                        }
                        onClose = {
                            AdsFilteringFragment.launchCategoryPickerFromSuggestionOf(fragment)
                        }
                    }
                    // One tracking event is sent per suggestion, with its category id and
                    // zero-based position; three suggestions send indices 0, 1 and 2.
                    noResult.categorySuggestions?.forEachIndexed { index, suggestion ->
                        FilterCategorySuggested(
                            AdsFilteringFragment.getParamsOf(fragment),
                            suggestion.categoryId,
                            index,
                        ).track(fragment.context)
                    }
                }
            } else {
                // Hiding and emptying the row keeps suggestions from an earlier total from
                // lingering.
                categorySuggestionsContainer?.let {
                    ViewUtils2.hideView(it)
                    it.removeAllViews()
                }
            }

            val distanceSuggestion = noResult.distanceSuggestion
            // The row is shown and cleared before the activity check, so with no activity it stays
            // visible but empty.
            if (distanceSuggestion != null) {
                ViewUtils.applyVisibility(distanceSuggestionsContainer)
                distanceSuggestionsContainer?.removeAllViews()

                fragment.lifecycleActivity?.let {
                    fragment.onCreateViewDataBinding(
                        LocationSuggestionsRowBinding::inflate,
                        distanceSuggestionsContainer,
                        true,
                    ) {
                        noResultDistance = distanceSuggestion
                        // Retry updates the distance parameter and its view when that parameter
                        // exists, hides this row, then notifies the category listener with the
                        // field, which is null if absent, and tracks the extension.
                        retryAction = {
                            val distanceParam = AdsFilteringFragment.getParamsOf(fragment)["distance"] as ApiParameterField?
                            if (distanceParam != null) {
                                // The suggested distance is stored as its string form, so a
                                // distValue of 50 becomes "50".
                                distanceParam.value = distanceSuggestion.distValue.toString()
                                AdsFilteringFragment.getDistanceViewOf(fragment).setParameterField(distanceParam)
                            }
                            ViewUtils2.hideView(distanceSuggestionsContainer)

                            AdsFilteringFragment.getCategoryListenerOf(fragment).onParameterChanged(distanceParam)
                            FiltersExtendedDistance(AdsFilteringFragment.getParamsOf(fragment)).track(fragment.context)
                        }
                    }
                }
            } else {
                // With no distance suggestion the row is emptied and hidden.
                distanceSuggestionsContainer?.removeAllViews()
                ViewUtils.hide(distanceSuggestionsContainer)
            }
        } else {
            // This path hides both rows but leaves their existing child views in place.
            hideSuggestionContainers(categorySuggestionsContainer, distanceSuggestionsContainer)
        }
    }
}
