/*
 * Pageview seller_listing_sub; like seller_listing, but it takes a non-null UserProfile.
 */
package pl.velvolin.tracker2.pageview.listing

import pl.velvolin.data.openapi.UserProfile

class SellerListingSubPageview(userProfile: UserProfile) : UserLocationPageview("seller_listing_sub") {
    init {
        withUserProfile(userProfile)
    }
}
