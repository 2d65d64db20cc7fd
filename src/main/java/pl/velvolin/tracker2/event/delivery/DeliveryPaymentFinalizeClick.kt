package pl.velvolin.tracker2.event.delivery

import pl.velvolin.data.openapi.Ad
import pl.velvolin.features.safedeal.data.api.CardType
import pl.velvolin.features.safedeal.domain.model.Transaction
import pl.velvolin.tracker2.action.ActionTracker

class DeliveryPaymentFinalizeClick(
    ad: Ad?,
    transaction: Transaction?,
    type: CardType?,
) :
    ActionTracker("delivery_payment_finalize_click") {

    init {
        withAd(ad)
        withSafedealTransaction(transaction, type)

        // Shipping and payment methods are read from the recipient, so a null transaction or
        // recipient passes null to both.
        withShippingMethod(transaction?.recipient?.shippingMethod)

        withPaymentMethod(transaction?.recipient?.paymentMethod)
    }

}
