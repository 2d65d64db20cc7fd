/*
 * Listing-view change event that adds the distance and listing-type fields and takes no arguments.
 */
package pl.velvolin.tracker2.search.event

class ListingViewChangeEvent : SearchActionEvent("listing_view_change") {

    init {
        withDistance()
        withListingType()
    }
}
