/*
 * Pageview listing where the parent adds user location first, then params, filter count and order
 * type, with ad reasons turned on.
 */
package pl.velvolin.tracker2.pageview.listing

import pl.velvolin.data.AdListItem

class ListingPageview(val adItems: List<AdListItem>? = null) : UserLocationPageview("listing") {

    init {
        withParams()
        withFiltersCount()
        withOrderType()
    }

    override fun shouldAddAdReasons(): Boolean = true
}
