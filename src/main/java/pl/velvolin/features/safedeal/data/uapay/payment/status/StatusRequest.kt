/*
 * Wraps ShowParams as the serializable body of a payment status request; params may be left null.
 */
package pl.velvolin.features.safedeal.data.uapay.payment.status

import kotlinx.serialization.Serializable

@Serializable
class StatusRequest(
    private var params: ShowParams? = null
)
