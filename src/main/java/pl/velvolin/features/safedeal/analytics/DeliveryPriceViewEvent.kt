/*
 * Action event "delivery_price_displayed_ad_view" that carries the ad, which may be null, and the
 * delivery price flag.
 */
package pl.velvolin.features.safedeal.analytics

import pl.velvolin.data.openapi.Ad
import pl.velvolin.tracker2.action.ActionTracker

class DeliveryPriceViewEvent(deliveryPrice: Boolean, ad: Ad?) :
    ActionTracker("delivery_price_displayed_ad_view") {
    init {
        withAd(ad)
        withDeliveryPrice(deliveryPrice)
    }
}
