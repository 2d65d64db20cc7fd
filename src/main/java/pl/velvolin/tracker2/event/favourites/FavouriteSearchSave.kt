/*
 * Builds the favourite_search_save action from the page number and search id. It also makes
 * no-argument calls for keyword, listing type, order, distance, category and location.
 */
package pl.velvolin.tracker2.event.favourites

import pl.velvolin.tracker2.action.ActionTracker

class FavouriteSearchSave(pageNb: Int, searchId: String?) : ActionTracker("favourite_search_save") {
    init {
        withPageNb(pageNb)
        withKeyword()
        withListingType()
        withOrderType()
        withDistance()
        withCategory()
        withLocation()
        withSearchId(searchId)
    }
}
