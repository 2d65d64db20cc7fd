package pl.velvolin.filtering

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun AdsFilteringFragment.onParametersReady() {
    // first check if safedeal is enabled, if so, request eligible category ids (if not present)
    if (isSafedealEnabled && eligibleCategoryIds == null) {
        // Fetched on the IO dispatcher only while the ids are still null, so later calls skip it.
        eligibleCategoryIds = withContext(Dispatchers.IO) {
            deliveryCategoriesHelper.getDeliveryEligibleCategories()
        }
    }
    cancelPostController()
    restoreChooserValues()
    setupCommonChoosers()
    applyCategoryChange()

    showSearchForm()
}
