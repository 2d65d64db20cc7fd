/*
 * My-account page view with a name chosen by the caller; the ad, shipping method and payment
 * method each default to null and are attached in that order at construction.
 */
package pl.velvolin.features.safedeal.analytics

import pl.velvolin.data.openapi.Ad
import pl.velvolin.features.safedeal.domain.model.Transaction
import pl.velvolin.tracker2.pageview.myaccount.MyAccountPageview

class SafeDealPageViewEvent(
    eventName: String,
    ad: Ad? = null,
    shippingMethod: Transaction.ShippingMethod? = null,
    paymentMethod: Transaction.PaymentMethod? = null,
) : MyAccountPageview(eventName) {
    init {
        withAd(ad)
        withShippingMethod(shippingMethod)
        withPaymentMethod(paymentMethod)
    }
}
