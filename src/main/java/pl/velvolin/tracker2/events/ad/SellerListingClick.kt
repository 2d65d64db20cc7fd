package pl.velvolin.tracker2.events.ad

import pl.velvolin.data.openapi.Ad

/**
 *  User clicks on the link, that opens the list of other items of the current seller from the ad page.
 */
class SellerListingClick(ad: Ad?) : AdEvent("seller_listing_click", ad)
