/*
 * Holds the session and payment identifiers that kotlinx.serialization writes into a payment
 * status request.
 */
package pl.velvolin.features.safedeal.data.uapay.payment.status

import kotlinx.serialization.Serializable

@Serializable
class ShowParams(
    private val sessionId: String = "",
    private val id: String = ""
)
