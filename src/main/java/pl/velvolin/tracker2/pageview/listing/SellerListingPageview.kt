/*
 * Pageview seller_listing with user location, passing the possibly null profile to
 * withUserProfile.
 */
package pl.velvolin.tracker2.pageview.listing

import pl.velvolin.data.openapi.UserProfile

class SellerListingPageview(profile: UserProfile?) : UserLocationPageview("seller_listing") {
    init {
        withUserProfile(profile)
    }
}
