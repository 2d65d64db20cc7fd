/*
 * Pageview listing_home with user location, overriding shouldAddAdReasons to return true.
 */
package pl.velvolin.tracker2.pageview.listing

class ListingHomePageview : UserLocationPageview("listing_home") {

    override fun shouldAddAdReasons(): Boolean = true
}
