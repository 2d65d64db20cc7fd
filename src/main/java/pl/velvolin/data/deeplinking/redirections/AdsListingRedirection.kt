/*
 * Restores a search from a listing deep link. The link's params take its location label, are
 * applied as the observed search, and tune the list style to the category. Only after that do the
 * home search results open.
 */
package pl.velvolin.data.deeplinking.redirections

import android.app.Activity

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import pl.velvolin.data.ParamFieldsController
import pl.velvolin.data.deeplinking.data.DeepLinkingDataAdListing
import pl.velvolin.helpers.managers.ListStyleManager
import pl.velvolin.logic.Categories
import pl.velvolin.logic.SearchFieldsHelper
import pl.velvolin.routing.Routing

class AdsListingRedirection(data: DeepLinkingDataAdListing) : DeepLinkingBase<DeepLinkingDataAdListing>(data), KoinComponent {

    /**
     * Koin resolves this lazily, on first use inside redirect.
     */
    private val currentParametersController: ParamFieldsController by inject()

    override fun redirect(activity: Activity) {
        // A null params skips every step, so no screen opens; inside run, this is the params
        // object.
        data.params?.run {
            locationLabel = data.locationLabel
            SearchFieldsHelper.applyObservedSearch(activity, this)
            // The category is read only after applyObservedSearch, so the lookup sees whatever
            // that call left in the shared controller. An unknown category leaves the list style
            // as it was.
            val category = Categories.findCategory(activity, currentParametersController.category.value)
            if (category != null) {
                ListStyleManager.applyCategoryModel(category)
            }
            Routing.openHomeSearchResults(activity)
        }
    }
}
