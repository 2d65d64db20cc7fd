/*
 * Action event "delivery_city_postoffice_click" that carries the ad and the chosen shipping
 * method; the caller may pass null for either one.
 */
package pl.velvolin.features.safedeal.analytics.shipping

import pl.velvolin.data.openapi.Ad
import pl.velvolin.features.safedeal.domain.model.Transaction
import pl.velvolin.tracker2.action.ActionTracker

class DeliveryPostOfficeClickEvent(
    ad: Ad?,
    shippingMethod: Transaction.ShippingMethod?,
) :
    ActionTracker("delivery_city_postoffice_click") {
    init {
        withAd(ad)
        withShippingMethod(shippingMethod)
    }
}
