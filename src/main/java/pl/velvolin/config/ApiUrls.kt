/*
 * Picks the delivery and payment base URLs on every read: staging hosts while
 * ExperimentalDeliveryFlow.isDeveloperMode is true, production hosts otherwise.
 */
package pl.velvolin.config

import pl.velvolin.features.safedeal.ExperimentalDeliveryFlow

object ApiUrls {

    val deliveryBaseUrl: String get() = when {
        ExperimentalDeliveryFlow.isDeveloperMode -> "https://staging.parcels.example"
        else -> "https://production.parcels.example"
    }

    val paymentBaseUrl: String get() = when {
        ExperimentalDeliveryFlow.isDeveloperMode -> "https://api.stage.uapay.ua/"
        else -> "https://api.uapay.ua/"
    }
}
