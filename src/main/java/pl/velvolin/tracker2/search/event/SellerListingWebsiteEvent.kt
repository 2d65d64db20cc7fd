/*
 * Search action event that attaches the seller's user profile through withUserProfile when it is
 * constructed.
 */
package pl.velvolin.tracker2.search.event

import pl.velvolin.data.openapi.UserProfile

class SellerListingWebsiteEvent(userProfile: UserProfile) :
    SearchActionEvent("seller_listing_website") {

    init {
        withUserProfile(userProfile)
    }
}
